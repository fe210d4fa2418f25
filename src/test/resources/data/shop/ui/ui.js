// The shop of the event script: the shop dialog binds its two lists when it loads and shows the
// visits counted in system variable 0; its close button counts a visit, saves and closes.
var engine = Packages.com.evsarex.engine.core.GameEngine;

function shop_onLoad(form, args) {
	form.getTag().bindPages(form.getControl("listA"), form.getControl("listB"), 8, 8);
	var visits = engine.getInstance().getGameDataAddin().getSystemVariate(0).getValue();
	form.getControl("title").setText("Shop, visits " + visits);
	form.getControl("close").addMouseUp("close_onClick");
}

function close_onClick(sender, args) {
	engine.getInstance().getGameDataAddin().getSystemVariate(0).addValue(1);
	var records = engine.getDataService().getRestorables();
	for (var i = 0; i < records.size(); i++) {
		records.get(i).saveRecord();
	}
	sender.getParentForm().close();
}
