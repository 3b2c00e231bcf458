<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/html" prefix="html" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/bean" prefix="bean" %>
<!DOCTYPE html>
<html:html lang="en">
<head><title>Error</title></head>
<body>
<p>Error: <bean:write name="jp.co.quavebex.ffy.web.request.exception" property="message" scope="request"/></p>
<p><a href="entry.do">Back</a></p>
</body>
</html:html>
