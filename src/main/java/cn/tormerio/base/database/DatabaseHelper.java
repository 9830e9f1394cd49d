/*
 * SQLite open helper built on ORMLite. It creates the app's six entity tables and hands out one
 * cached DAO per entity. onCreate runs for a new database file. onUpgrade, run when the stored
 * version is below the version given here, calls onCreate again. Because each table is created
 * only if missing, an upgrade adds new tables and leaves existing tables and their rows untouched.
 * CacheManager uses getCacheDao; the other getters serve the other entity types.
 */
package cn.tormerio.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.tormerio.base.R;
import cn.tormerio.base.database.entity.CacheArticle;
import cn.tormerio.base.database.entity.DaoEntity;
import cn.tormerio.base.database.entity.LBS_COUPON;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Each DAO is looked up once on first request and then reused by this helper.
	 */
	private Dao<DaoEntity, Integer> videoDao = null;
	private Dao<LBS_COUPON, Integer> lbsDao = null;
	private Dao<CacheArticle, Integer> cacheDao = null;
	private Dao<ShoppingCart, Integer> ordersDao = null;

	public DatabaseHelper(Context context) {
		// Opens the database file AppTemplate.db at schema version 2 and reads table configs from
		// R.raw.ormlite_config. Raising the version makes onUpgrade run on the next open.
		super(context, "AppTemplate.db", null, 2, R.raw.ormlite_config);

	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			// createTableIfNotExists makes this safe to run on a database that already has some
			// tables, which is what onUpgrade relies on.
			TableUtils.createTableIfNotExists(connectionSource, CacheArticle.class);
			TableUtils.createTableIfNotExists(connectionSource, DaoEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, LBS_COUPON.class);
			TableUtils.createTableIfNotExists(connectionSource, ShoppingCart.class);
			TableUtils.createTableIfNotExists(connectionSource, WShopCarBean.class);
			TableUtils.createTableIfNotExists(connectionSource, WProuctDetailBean.class);
		} catch (Exception e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			// Rethrows so that opening the database fails instead of going on with tables missing.
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			// Does not drop or alter tables: new columns on an existing entity are not added, and
			// only missing tables are created.
			onCreate(sqLiteDatabase, connectionSource);
		} catch (Exception e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}

	}

	@Override
	public void close() {
		super.close();

	}

	public Dao<CacheArticle, Integer> getCacheDao() throws SQLException {
		if (cacheDao == null) {
			// getDao is only called while the field is null; later calls return the stored DAO.
			cacheDao = getDao(CacheArticle.class);
		}
		return cacheDao;
	}

	public Dao<LBS_COUPON, Integer> getLbsDao() throws SQLException {
		if (lbsDao == null) {
			lbsDao = getDao(LBS_COUPON.class);
		}
		return lbsDao;
	}

	public Dao<ShoppingCart, Integer> getOrdersDao() throws SQLException {
		if (ordersDao == null) {
			ordersDao = getDao(ShoppingCart.class);
		}
		return ordersDao;
	}

	public Dao<DaoEntity, Integer> getVideoDao() throws SQLException {
		if (videoDao == null) {
			videoDao = getDao(DaoEntity.class);
		}
		return videoDao;
	}

	private Dao<WProuctDetailBean, Integer> productDetailDao = null;
	public Dao<WProuctDetailBean, Integer> getWProuctDetailBeanDao() throws SQLException {
		if (productDetailDao == null) {
			productDetailDao = getDao(WProuctDetailBean.class);
		}
		return productDetailDao;
	}
	
	private Dao<WShopCarBean, Integer> shopCarDao = null;
	public Dao<WShopCarBean, Integer> getWShopCarBeanDao() throws SQLException {
		if (shopCarDao == null) {
			shopCarDao = getDao(WShopCarBean.class);
		}
		return shopCarDao;
	}
	
	/**
	 * Only forces the video and LBS DAOs to be created; a SQLException is printed and not passed
	 * on.
	 */
	public void upgradeTable() {

		try {
			getVideoDao();
			getLbsDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
