SELECT COUNT(*) AS n FROM (#include[sql, find.sql]#end) WHERE name <> ${name}
