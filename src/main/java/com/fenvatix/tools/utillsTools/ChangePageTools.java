/*
 * Static helpers that map a tapped category or goods item to the matching CommFragmentActivity
 * page, passing only the id or param that page needs. Null goods are ignored rather than opening a
 * page, and gotoBuy is gotoHtml with its arguments swapped.
 */
package com.fenvatix.tools.utillsTools;

import android.content.Context;

import com.fenvatix.cates.cateItemData;
import com.fenvatix.goods.goodsData;
import com.lanrilix.otherpage.CommFragmentActivity;

/** Opens the page for a tapped item. */
public class ChangePageTools {

	/** The category's goods list. */
	public static void gotoCateNewPage(cateItemData cate, Context context) {
		// Unlike the goods helpers, this one has no null check, so a null cate throws here.
		CommFragmentActivity.showDetail(context, cate.param);
	}

	public static void gotoSearchGoodsPage(Context context) {
		CommFragmentActivity.showSearchGoods(context);
	}

	/** The goods' buy page (H6). */
	public static void gotoHtml(goodsData good, Context context) {
		if (good != null) {
			CommFragmentActivity.showH6(context, good.goods_id);
		}
	}

	public static void gotoBuy(Context context, goodsData good) {
		gotoHtml(good, context);
	}

	public static void gotoGoodsDesPage(goodsData good, Context context) {
		if (good != null) {
			CommFragmentActivity.showGoodInfo(context, good.goods_id);
		}
	}
}
