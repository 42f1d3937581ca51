/*
 * Renders the bottom tab bar in a RecyclerView, giving each MainBarList row its icon, title, a
 * selected state and an optional red dot. The host changes the selected type or the dot flag, and
 * each change rebinds every row. Taps reach the host through OnItemClickListener. Selection is
 * compared as text, so int type codes are turned into strings before matching.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloudquestionbank_security.R;
import com.prisavan.bean.MainBarList;

import java.util.List;

/**
 * 底栏适配器：每个选项一个图标和标题，选中的选项高亮，“我的”上显示红点
 */
public class MainBarAdapter extends RecyclerView.Adapter<MainBarAdapter.BarHolder> {
	private final Context context;
	private final List<MainBarList> tabBars;
	/**
	 * Stored as text so it compares directly with MainBarList.getType, which is also a string; for
	 * example, tag 3 becomes "3".
	 */
	private String selectedType;
	private boolean redDot = false;
	private OnItemClickListener onItemClickListener;

	public MainBarAdapter(int currentTag, Context context, List<MainBarList> tabBars, int templateId,
			boolean showCourseTabs, boolean showMainTabs) {
		this.selectedType = String.valueOf(currentTag);
		this.context = context;
		this.tabBars = tabBars;
	}

	public void setSelectedType(int type) {
		selectedType = String.valueOf(type);
		notifyDataSetChanged();
	}

	public void setRedDot(boolean redDot) {
		this.redDot = redDot;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BarHolder(LayoutInflater.from(context).inflate(R.layout.item_main_bar, parent, false));
	}

	@Override
	public void onBindViewHolder(final BarHolder holder, int position) {
		MainBarList bar = tabBars.get(position);
		// An icon id of 0 means the row has no icon, so the default selector drawable is used
		// instead.
		holder.icon.setImageResource(bar.getIconRes() != 0 ? bar.getIconRes() : R.drawable.main_bar_default_selector);
		holder.title.setText(bar.getTitle());
		holder.itemView.setSelected(selectedType.equals(bar.getType()));
		// Only the row whose type is "6" can show the dot, and only while redDot is true.
		holder.redDot.setVisibility(redDot && "6".equals(bar.getType()) ? View.VISIBLE : View.GONE);
		holder.itemView.setOnClickListener(v -> {
			// The position is read at tap time instead of using the bound position, because rows
			// can move after binding. NO_POSITION means the row is being removed, so that tap is
			// ignored. All taps are ignored while no listener is set.
			int current = holder.getAdapterPosition();
			if (onItemClickListener == null || current == RecyclerView.NO_POSITION) {
				return;
			}
			// 点击当前选项时回到顶部
			if (selectedType.equals(tabBars.get(current).getType())) {
				onItemClickListener.onScrollToTop(v);
			} else {
				onItemClickListener.onItemClick(v, current);
			}
		});
	}

	@Override
	public int getItemCount() {
		return tabBars.size();
	}

	static class BarHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView title;
		final View redDot;

		BarHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.bar_icon);
			title = itemView.findViewById(R.id.bar_title);
			redDot = itemView.findViewById(R.id.bar_red_dot);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onScrollToTop(View view);
	}
}
