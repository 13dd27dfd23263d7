/* Functions the generated report pages call. */

/* Menu: shows the description of the chosen entry only, and opens its page in the content frame. */
function HideAllShowOne(id) {
	var descriptions = document.getElementsByClassName('vld-desc');
	for (var i = 0; i < descriptions.length; i++) {
		descriptions[i].style.display = descriptions[i].id === id ? 'block' : 'none';
	}
	var content = parent.document.getElementById('content');
	if (content) {
		content.src = id;
	}
}

/* Error menu: in the page of the content frame, shows only the rows of the chosen error code. */
function showElementWithID(id) {
	var content = parent.document.getElementById('content');
	if (!content) {
		return;
	}
	var rows = content.contentWindow.document.getElementsByTagName('tr');
	for (var i = 0; i < rows.length; i++) {
		if (rows[i].className && rows[i].id !== 'error_head') {
			rows[i].style.display = rows[i].className === id ? '' : 'none';
		}
	}
}
