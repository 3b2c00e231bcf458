<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/html" prefix="html" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/bean" prefix="bean" %>
<%@ taglib uri="http://ffy.afy-system.jp/tags/logic" prefix="logic" %>
<!DOCTYPE html>
<html:html lang="en">
<head><title>Upload</title></head>
<body>
<bean:message highlightColor="#fcc"/>
<logic:notEmpty name="content"><p>File: <bean:write name="uploadForm" property="file.fileName"/> (<bean:write name="uploadForm" property="file.fileSize"/> bytes)</p>
<pre><bean:write name="content"/></pre>
<pre><bean:write name="uploadForm" property="comment"/></pre></logic:notEmpty>
<%-- a multipart form sends its token in the URL --%>
<form method="post" action="upload.do${empty sessionScope['jp.co.quavebex.ffy.web.session.token'] ? '' : '?token='}${sessionScope['jp.co.quavebex.ffy.web.session.token']}" enctype="multipart/form-data">
<p>Comment: <textarea name="comment" rows="3"></textarea></p>
<p>File: <html:file property="file"/></p>
<p><html:submit property="event" value="upload"/></p>
</form>
<p><a href="entry.do">Entry</a></p>
</body>
</html:html>
