<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/html" prefix="html" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/bean" prefix="bean" %>
<!DOCTYPE html>
<html:html lang="en">
<head><title>Entry</title></head>
<body>
<bean:message highlightColor="#fcc"/>
<form method="post" action="entry.do">
<p>Name: <html:text name="entryForm" property="name" id="name"/></p>
<p>Age: <html:text name="entryForm" property="age" id="age"/></p>
<p>Fruits:
<html:checkbox name="entryForm" property="fruits" value="apple" id="apple" label="Apple"/>
<html:checkbox name="entryForm" property="fruits" value="banana" id="banana" label="Banana"/></p>
<p>Plan:
<html:radio name="entryForm" property="plan" value="basic" id="basic" label="Basic"/>
<html:radio name="entryForm" property="plan" value="gold" id="gold" label="Gold"/></p>
<p><html:submit property="event" value="confirm"/> <html:submit property="event" value="clear"/></p>
</form>
</body>
</html:html>
