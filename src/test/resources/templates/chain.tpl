${!user.self.getName()} ${!user.getSelf().greet("a")} ${!user.self.self.greet("b")}
#if[false]{x}#end#else{a[0]}#end #if[(${!user.greet("a")} == hi a) && (($x > 1) || ($x > 9))]{ok}#end
