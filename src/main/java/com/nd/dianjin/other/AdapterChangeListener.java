/*
 * Forwards a changed index to the controller's adapter, which updates that item and then refreshes
 * the list.
 */
package com.nd.dianjin.other;

class AdapterChangeListener implements ChangeSource.ChangeListener {
	final ListController controller;

	AdapterChangeListener(ListController controller) {
		this.controller = controller;
	}

	@Override
	public void onChange(int index) {
		controller.adapter.update(index);
		controller.adapter.notifyDataSetChanged();
	}

}
