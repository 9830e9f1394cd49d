/*
 * ORMLite table whose only column is a database-generated integer id.
 */
package cn.tormerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LBS_COUPON {
	@DatabaseField(generatedId = true)
	private int id;
}
