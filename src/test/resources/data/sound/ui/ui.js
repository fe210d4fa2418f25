// Starts the theme music and a click at start; a strong shake of the phone vibrates it.
var SoundPlayer = Packages.com.evsarex.platform.asset.SoundPlayer;
var engine = Packages.com.evsarex.engine.core.GameEngine;
var music = SoundPlayer.createMusic("music/theme.wav");
var click = SoundPlayer.createSound("sound/click.wav");
music.setLoopCount(-1);
music.start();
click.start();
click.start();
engine.getDataService().getApplication().setSensorListener(0,
		new Packages.com.evsarex.engine.scripting.callback.FloatArrayCallback(engine.getInstance().getScriptHost(), "onShake"));

function onShake(mode, values) {
	Packages.com.evsarex.platform.asset.VibrationHelper.vibrate(200);
}
