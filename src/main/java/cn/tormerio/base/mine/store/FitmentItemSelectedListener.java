/*
 * Tracks which template is chosen in the fitment gallery. It stores the selected position in the
 * fragment and shows it as a one-based counter over the template count.
 */
package cn.tormerio.base.mine.store;

import android.view.View;
import android.widget.AdapterView;

final class FitmentItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MineStore_FitmentFragment fragment;
	FitmentItemSelectedListener (MineStore_FitmentFragment fragmentPar){
		fragment = fragmentPar;
	}
	 @Override
     public void onItemSelected(
    		 AdapterView<?> parent,
             View view, int position, long id) {
		 fragment.selectedIndex = position;
		 // Example: position 2 with 5 templates shows "3/5".
		 fragment.shopLabel.setText((position+1) + "/" + fragment.templates.size()
					);
     }
    @Override
    public void onNothingSelected(
    		AdapterView<?> parent) {
    	 
    }
}
