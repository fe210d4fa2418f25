// Opens the main form. Its guide (ui/guide.bin): the start button, then the title. The start
// button plays the particle effect "spark" on itself; the title moves along path 0.
var ui = Packages.com.evsarex.engine.widget.UIManager.getInstance();
ui.createDialog("main.u").showDialog();

function main_onLoad(form, args) {
	form.getControl("start").addMouseUp("start_onClick");
	form.getControl("title").addMouseUp("title_onClick");
}

// The guide's condition: the step shows once its control is there.
function guide_ready(control) {
	return control != null;
}

function start_onClick(sender, args) {
	sender.addParticleEffect("spark", 60, 20, false, "spark_onFinished");
}

function spark_onFinished(owner, effect) {
	owner.removeParticleEffect("spark");
	owner.setText("Sparked");
}

function title_onClick(sender, args) {
	sender.addPathMove(0, 0, "title_onMoved");
}

function title_onMoved(sender, args) {
	sender.setText("Moved");
}
