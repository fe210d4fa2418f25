// Opens the jobs form at start; each of its buttons asks the app for one job, and the title shows
// the answer the script gets back.
var ui = Packages.com.evsarex.engine.widget.UIManager.getInstance();
var app = Packages.com.evsarex.engine.core.GameEngine.getDataService().getApplication();
var callbacks = Packages.com.evsarex.engine.core.GameEngine.getDataService().getScriptHost().getCallbackRegistry();
var jobs = null;
ui.createDialog("jobs.u").showDialog();

function jobs_onLoad(form, args) {
	jobs = form;
	var names = ["exit", "message", "buy", "reward", "bigad", "browser", "rate", "share", "input", "config"];
	for (var i = 0; i < names.length; i++) {
		form.getControl(names[i]).addMouseUp(names[i] + "_onClick");
	}
	form.addBackKey("exit_onClick");
}

function show(text) {
	jobs.getControl("title").setText(text);
}

function exit_onClick(sender, args) {
	app.exitGameMessageBox();
}

function message_onClick(sender, args) {
	app.showMessageDialog("Save the game?", "Save", function (result) {
		show("message answered " + result);
	});
}

// The purchase's answer goes to a function named through the script host's callbacks.
function buy_onClick(sender, args) {
	app.charge("Sword", "Buy the sword?", "sword", callbacks.getChargeCallback("buy_onCharged"), 3, "sword", false);
}

function buy_onCharged(result, type, extra) {
	show("charge answered " + result + " for " + extra);
}

function reward_onClick(sender, args) {
	app.watchIncentivizedAds("coins", 2, "coins", function (result, type, extra) {
		show("reward answered " + result);
	});
}

function bigad_onClick(sender, args) {
	app.showAds("pause");
}

function browser_onClick(sender, args) {
	app.openUrl("http://example.com/news");
}

function rate_onClick(sender, args) {
	app.openUrl("[rate]");
}

function share_onClick(sender, args) {
	app.shareText("Top score 120");
}

function input_onClick(sender, args) {
	app.showTextInput("Name", "Player", function (confirmed, text) {
		show(confirmed ? "name " + text : "name cancelled");
	});
}

function config_onClick(sender, args) {
	show("music " + app.getProperty("music", "on"));
}

// Named callbacks: the answer shown, and an id that scales the values handed over.
function answered() {
	show(Array.prototype.join.call(arguments, " "));
}

function scaled(id, values) {
	values[0] = values[0] * id;
}
