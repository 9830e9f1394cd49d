/*
 * Serializable pair of a member detail and a list of sale records; serializing it also needs the
 * list, its elements and the member detail to be serializable when present.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

public class DistrictDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<SaleRecordInfo> dataList;
	private MemberDetailInfo memberDetail;
	public List<SaleRecordInfo> getDataList() {
		return dataList;
	}
	public MemberDetailInfo getMemberDetail() {
		return memberDetail;
	}
	public void setDataList(List<SaleRecordInfo> dataList) {
		this.dataList = dataList;
	}
	public void setMemberDetail(MemberDetailInfo memberDetail) {
		this.memberDetail = memberDetail;
	}

}
