#for[$list]{x}#end
