<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/html" prefix="html" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/bean" prefix="bean" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/logic" prefix="logic" %>
<!DOCTYPE html>
<html:html lang="en">
<head><title>Entry</title></head>
<body>
<p>Name: <bean:write name="entryForm" property="name"/></p>
<p>Age: <bean:write name="entryForm" property="age" replaceIf="#null#" replaceTo="-"/>
<logic:greaterEqual name="entryForm" property="age" value="20">(adult)</logic:greaterEqual>
<logic:lessThan name="entryForm" property="age" value="20">(minor)</logic:lessThan></p>
<logic:notEmpty name="entryForm" property="fruits"><ul>
<logic:iterate name="entryForm" property="fruits" indexId="fruit"><li><bean:write name="fruit"/></li></logic:iterate>
</ul></logic:notEmpty>
<logic:empty name="entryForm" property="fruits"><p>No fruit</p></logic:empty>
<logic:equal name="entryForm" property="plan" value="gold"><p>Gold plan</p></logic:equal>
<logic:notEqual name="entryForm" property="plan" value="gold"><p>Basic plan</p></logic:notEqual>
<p><a href="entry.do">Back</a></p>
</body>
</html:html>
