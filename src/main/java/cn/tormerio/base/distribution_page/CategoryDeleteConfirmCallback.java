/*
 * Runs after the user confirms deleting a custom category. It uses the position captured when it
 * was created and ignores the one passed to Back, sends the delete for that category's id, removes
 * the category from the local list and rebinds the adapter.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ItemSelectCallback;

class CategoryDeleteConfirmCallback implements ItemSelectCallback {
    CategoryDeleteListener owner;
    int position;

    CategoryDeleteConfirmCallback(CategoryDeleteListener owner , int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void Back(int position) {
        // The id is read before the remove, because after removal this index points at a different
        // category.
        owner.view.deleteCategory(owner.view.categories.get(this.position).getCategoryId());
        owner.view.categories.remove(this.position);
        owner.view.categoryAdapter.setData(owner.view.categories);
    }
}
