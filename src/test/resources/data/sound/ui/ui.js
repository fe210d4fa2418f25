// Opens the main form; its start button plays the theme music and a click, and a strong shake of
// the phone vibrates it.
var SoundPlayer = Packages.com.evsarex.platform.asset.SoundPlayer;
var engine = Packages.com.evsarex.engine.core.GameEngine;
var music = SoundPlayer.createMusic("music/theme.wav");
var click = SoundPlayer.createSound("sound/click.wav");
var ui = Packages.com.evsarex.engine.widget.UIManager.getInstance();
ui.createDialog("main.u").showDialog();

function main_onLoad(form, args) {
	form.getControl("start").addMouseUp("start_onClick");
	engine.getDataService().getApplication().setSensorListener(0,
			engine.getDataService().getScriptHost().getCallbackRegistry().getFloatArrayCallback("onShake"));
}

function start_onClick(sender, args) {
	music.setLoopCount(-1);
	music.start();
	click.start();
	click.start();
}

function onShake(mode, values) {
	Packages.com.evsarex.platform.asset.VibrationHelper.vibrate(200);
}
