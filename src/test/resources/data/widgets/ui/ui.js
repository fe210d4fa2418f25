// Opens the widgets form at start; its load fills the list and names the functions the widgets run.
var ui = Packages.com.evsarex.engine.widget.UIManager.getInstance();
var effects = Packages.com.evsarex.engine.widget.EffectManager.getInstance();
var engine = Packages.com.evsarex.engine.core.GameEngine;
var op = Packages.com.evsarex.engine.operation.OperationUtil;
var binding = Packages.com.evsarex.engine.binding;
ui.createDialog("widgets.u").showDialog();

function status(form, text) {
	form.getControl("status").setText(text);
}

function widgets_onLoad(form, args) {
	var list = form.getControl("list");
	for (var i = 0; i < 6; i++) {
		list.add(item(list, "item " + i));
	}
	list.addSelectedIndexChanged("list_onSelect");
	form.getControl("sp").setValues(0, 100, 25);
	form.getControl("mp").setValues(0, 100, 25);
	form.getControl("xp").setValues(0, 100, 25);
	form.getControl("pad").addDirectionChanged("pad_onDirection");
	form.getControl("stick").addDirectionChanged("pad_onDirection");
	form.getControl("check").addMouseUp("check_onClick");
	form.getControl("jump").addMouseUp("jump_onClick");
	form.getControl("box").addMouseUp("box_onClick");
	form.addBackKey("list_clear");
	form.getControl("status").addMouseUp("status_onClick");
	var grid = form.getControl("grid");
	for (var i = 0; i < 6; i++) {
		grid.add(item(grid, "more " + i));
	}
	grid.setFixedMouseMove(8, "grid_onStep");
	grid.setSensitivity(10);
	// The HUD: system variable 0, the score, shows in the score line and the xp bar.
	var hud = engine.getInstance().createBindingGroup("hud_onChanged");
	hud.addActorBinding(null, 3, 0, new binding.TextBinding(form.getControl("score")));
	hud.addActorBinding(null, 3, 0, new binding.VariableBinding(form.getControl("xp"), 0, 100));
}

// The grid moves a row at a time; this runs when a step ends.
function grid_onStep(grid, state) {
	status(grid.getParentForm(), "grid step " + state.getDirection());
}

// A tap on the status line opens the note form over the widgets; a touch beside it is an outside
// touch, BACK hides or shows it, its close button closes it.
function status_onClick(status, args) {
	ui.createDialog("note.u").showDialog();
}

var outside = 0;
function note_onLoad(form, args) {
	note = form;
	form.addFormOutsideMouse("note_onOutside");
	form.addBackKey("note_onBack");
	form.addFormClosing("note_onClosing");
	form.getControl("close").addMouseUp("close_onClick");
}

function note_onOutside(form, args) {
	form.getControl("close").setText("outside " + ++outside + " at " + args.getX() + "," + args.getY());
}

function note_onBack(form, args) {
	if (form.initialize()) {
		form.show();
	} else {
		form.hide();
	}
}

function close_onClick(close, args) {
	close.getParentForm().close();
}

// A value change that no HUD binding shows.
function hud_onChanged(actor, type, key) {
	ui.getForms().get(0).getControl("status").setText("changed " + type + " " + key);
}

function note_onClosing(form, args) {
	ui.getForms().get(0).getControl("status").setText("note closed");
}

function item(list, text) {
	var item = list.getSrcListItem().clone();
	item.setText(text);
	return item;
}

var selects = 0;
function list_onSelect(list, args) {
	status(list.getParentForm(), "selected " + list.getSelectedIndex() + " " + args.getListItem().getText() + " (" + ++selects + ")");
}

function pad_onDirection(pad, state) {
	status(pad.getParentForm(), pad.getName() + " direction " + state.getDirection() + " angle "
			+ Math.round(state.getAngle() * 100) / 100);
}

function check_onClick(check, args) {
	status(check.getParentForm(), "check " + check.isChecked());
}

// The jump button: 10 points (system variable 0; op 0 adds), a floating message, the health bar
// drains over 10 frames, the cooldown arc restarts, and the box slides right, fades and shrinks,
// then follows path 0.
var jumps = 0;
function jump_onClick(button, args) {
	var form = button.getParentForm();
	op.applyToData(null, 3, 0, 10, 0);
	effects.play("Jump " + ++jumps, 0xffffff, 5, 40, 600, 0, 120, 1, 16, 0x202020, 0, null, 0);
	form.getControl("hp").setValues(0, 100, 20, 10);
	form.getControl("cool").setCycleFrames(30);
	form.getControl("box").addLinearMove(100, 0, 10, "box_onMoved");
}

function box_onMoved(box, args) {
	status(box.getParentForm(), "box moved");
	box.addAlpha(255, 55, 4, false, "box_onFaded");
	box.addScale(100, 50, 100, 50, 4, null);
}

function box_onFaded(box, args) {
	status(box.getParentForm(), "box faded");
	box.addPathMove(0, 0, "box_onPathDone");
}

function box_onPathDone(box, args) {
	status(box.getParentForm(), "box path done");
}

// Scripts change the list: a tap on the box inserts an item at the top and removes the third,
// BACK clears the list. The tap is counted in system variable 1, which no HUD binding shows.
function box_onClick(box, args) {
	op.applyToData(null, 3, 1, 1, 0);
	var list = box.getParentForm().getControl("list");
	list.insert(0, item(list, "first"));
	list.removeAt(2);
}

function list_clear(form, args) {
	form.getControl("list").clear();
}
