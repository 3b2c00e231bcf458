#if[true]{a${no.name}b}#end
