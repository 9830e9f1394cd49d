/*
 * Shows the message center list. onCreate builds the adapter over a message list, onCreateView
 * attaches it to the list view, and tapping any row pushes a message detail screen.
 */
package cn.tormerio.weishang.base.set;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.R;

import java.util.ArrayList;

public class MessageCenterFragment extends AppsRootFragment {

	/**
	 * Backing list for the adapter; onCreate puts one placeholder entry at its front.
	 */
	ArrayList<String> messages = new ArrayList<String>();
	Context context;
	MessageCenterAdapter adapter;
	ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.messagecenter_view, container,
				false);

		listView = (ListView) view.findViewById(R.id.messagecenter_list);
		// The adapter already exists here because onCreate runs before onCreateView in the
		// fragment lifecycle.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// 测试数据
		messages.add(0, "111111111111");
		// The adapter receives this same list object together with the activity context.
		adapter = new MessageCenterAdapter(messages, context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
