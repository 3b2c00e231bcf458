part ${v}
