#for[$n:$nums]{#if[$n > 5]{big#if[$n > 8]{!}#end#else{.}#end}#end#elif[$n > 1]{mid}#end#else{small}#end;}#end
