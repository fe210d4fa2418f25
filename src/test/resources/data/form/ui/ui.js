// Opens the main form at start; the forms' load functions name the functions their controls run.
var ui = Packages.com.evsarex.engine.widget.UIManager.getInstance();
var main = null;
var clicks = 0;
ui.createDialog("main.u").showDialog();

function main_onLoad(form, args) {
	main = form;
	form.getControl("start").addMouseUp("start_onClick");
	form.addBackKey("main_onBack");
	form.addKeyDown("main_onKey");
}

function start_onClick(sender, args) {
	clicks++;
	main.getControl("title").setText(clicks == 1 ? "Pressed" : "Pressed " + clicks);
	ui.createDialog("dlg.u").showDialog();
}

function main_onBack(form, args) {
	form.getControl("title").setText("Back");
}

function main_onKey(form, args) {
	main.getControl("start").setText("Key");
}

function dlg_onLoad(form, args) {
	form.getControl("close").addMouseUp("close_onClick");
	form.addFormClosing("dlg_onClosing");
}

function close_onClick(sender, args) {
	sender.getParentForm().close();
}

function dlg_onClosing(form, args) {
	main.getControl("title").setText("Closed");
}
