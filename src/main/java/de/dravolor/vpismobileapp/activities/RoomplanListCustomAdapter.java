/*
 * Feeds an ExpandableListView from a list of NodeParent groups. Each group view shows the node's
 * title. Each child view combines the entries at the same child index from several parallel lists
 * of that node: time text, event type, content and staff name. The event type picks both
 * background colours through the shared VPISMobileAppUtil instance. Ids are plain positions and
 * hasStableIds is false.
 */
package de.dravolor.vpismobileapp.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import de.dravolor.vpismobileapp.R;
import de.dravolor.vpismobileapp.util.DRAVOLOREventType;
import de.dravolor.vpismobileapp.util.VPISMobileAppUtil;

import java.util.ArrayList;

/**
 * Expandable list of the room plan: a group per room ("Raum X"), a child per activity with its
 * "begin-end" time, name and staff, coloured by its event type.
 */
public class RoomplanListCustomAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	/**
	 * The caller's list is kept by reference, so later changes the caller makes to it reach this
	 * adapter.
	 */
	private final ArrayList<NodeParent> parents;

	public RoomplanListCustomAdapter(Context context, ArrayList<NodeParent> parents) {
		this.inflater = LayoutInflater.from(context);
		this.parents = parents;
	}

	@Override
	public int getGroupCount() {
		return parents.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count comes from the children list alone. The event type, content and staff
		// lists read in getChildView must be at least this long, or an index goes out of range.
		return parents.get(groupPosition).getArrayNodeChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the title text rather than the NodeParent, so callers of getGroup get the shown
		// group label.
		return parents.get(groupPosition).getTitle();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return parents.get(groupPosition).getArrayNodeChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within a group: the first child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is. Only its text is set again here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_parent, parent, false);
		}
		((TextView) convertView.findViewById(R.id.list_item_text_view)).setText(parents.get(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_child, parent, false);
		}
		NodeParent nodeParent = parents.get(groupPosition);
		// The event type is looked up from the value stored at the same index as the child text,
		// and it selects both the header and the content colour.
		DRAVOLOREventType eventType = DRAVOLOREventType.getByValue(nodeParent.getArrayEventType().get(childPosition));

		TextView textViewTime = (TextView) convertView.findViewById(R.id.list_item_text_child);
		textViewTime.setText(nodeParent.getArrayNodeChildren().get(childPosition));
		// Color.parseColor throws IllegalArgumentException if the colour string returned for this
		// type cannot be parsed.
		textViewTime.setBackgroundColor(Color.parseColor(VPISMobileAppUtil.getInstance().getColorCodeForTextHeader(eventType)));

		TextView textViewContent = (TextView) convertView.findViewById(R.id.list_item_text_content_child);
		// The content and the staff name share one text view, with the name on a second line, for
		// example "Mathematik" then the staff name below it.
		textViewContent.setText(nodeParent.getArrayContent().get(childPosition) + "\n" + nodeParent.getArrayStaffName().get(childPosition));
		textViewContent.setBackgroundColor(Color.parseColor(VPISMobileAppUtil.getInstance().getColorCodeForTextContent(eventType)));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
