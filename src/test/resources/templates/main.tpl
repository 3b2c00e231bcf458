## a line comment is dropped
${x} ${user.name} ${#x} ${!user.greet("a")} $$5 日本語
#* a block
comment *#after
#if[$x > 9]{big}#end#elif[$x > 1]{mid}#end#else{small}#end
#for[$i:$list]{${i}${iCount},}#end
#for[$e:$map]{${e.value}=${e.label},}#end
#set[$v:$user.name]#end${v}
#include[text, part.tpl]#end
