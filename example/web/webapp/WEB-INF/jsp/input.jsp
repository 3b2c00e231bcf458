<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/html" prefix="html" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/bean" prefix="bean" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/logic" prefix="logic" %>
<!DOCTYPE html>
<html:html lang="en">
<head><title>Entry</title></head>
<body>
<bean:message highlightColor="#fcc"/>
<logic:notEmpty name="lastName" scope="session"><p>Last confirmed: <bean:write name="lastName" scope="session"/></p></logic:notEmpty>
<form method="post" action="entry.do">
<logic:notEmpty name="jp.co.quavebex.ffy.web.session.token" scope="session"><input type="hidden" name="token" value="${sessionScope['jp.co.quavebex.ffy.web.session.token']}"></logic:notEmpty>
<p>Name: <html:text name="entryForm" property="name" id="name"/></p>
<p>Age: <html:text name="entryForm" property="age" id="age"/></p>
<p>Fruits:
<html:checkbox name="entryForm" property="fruits" value="apple" id="apple" label="Apple"/>
<html:checkbox name="entryForm" property="fruits" value="banana" id="banana" label="Banana"/></p>
<p>Plan:
<html:radio name="entryForm" property="plan" value="basic" id="basic" label="Basic"/>
<html:radio name="entryForm" property="plan" value="gold" id="gold" label="Gold"/></p>
<p><html:submit property="event" value="confirm"/> <html:submit property="event" value="clear"/></p>
<p><html:submit property="event" value="xml"/> <html:submit property="event" value="download"/> <html:submit property="event" value="page"/></p>
</form>
<p><a href="upload.do">Upload</a></p>
</body>
</html:html>
