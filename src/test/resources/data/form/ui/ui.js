// Opens the main form at start; its load names the functions its controls run.
var ui = Packages.com.evsarex.engine.widget.UIManager.getInstance();
ui.createDialog("main.u").showDialog();

function main_onLoad(form, args) {
	form.getControl("start").addMouseUp("start_onClick");
	form.addBackKey("main_onBack");
}

function start_onClick(sender, args) {
	sender.getParentForm().getControl("title").setText("Pressed");
}

function main_onBack(form, args) {
	form.getControl("title").setText("Back");
}
