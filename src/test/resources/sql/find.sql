SELECT name FROM item WHERE id IN (0#for[$i:$ids]{, ${i}}#end)
#if[$min > 0]{AND id >= ${min}}#end
ORDER BY id
