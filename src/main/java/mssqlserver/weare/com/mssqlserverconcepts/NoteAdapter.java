/*
 * Binds a list of NoteItem objects to inflated row views and forwards row taps to a listener.
 * onCreateViewHolder always builds a NoteViewHolder, which onBindViewHolder casts back to. bind
 * stores the item in the holder, so a tap reports whichever item the recycled row currently shows.
 */
package mssqlserver.weare.com.mssqlserverconcepts;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter {

	Context context;


	ArrayList<NoteItem> items;

	protected OnItemClickListener listener;

	public NoteAdapter(Context context, ArrayList<NoteItem> items,OnItemClickListener listener) {

		this.items = items;
		this.context = context;
		this.listener=listener;
	}



	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		return inflateViewHolder(viewGroup, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

			// The cast holds because inflateViewHolder is the only source of holders in this
			// adapter.
			NoteViewHolder noteViewHolder = (NoteViewHolder) viewHolder;

			bindItem(noteViewHolder, position);


	}

	public void bindItem(NoteViewHolder noteViewHolder, int position) {

		noteViewHolder.bind(items.get(position));
	}

	public NoteViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {

		// With attachToRoot false, the RecyclerView adds the row itself and uses the parent only
		// for layout params.
		View v= LayoutInflater.from(context).inflate(R.layout.recycler_view_item,viewGroup,false);

		return new NoteViewHolder(v);
	}

	public interface OnItemClickListener{

		void onItemClick(NoteItem note);

	}

	public class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView titleView;
		public ImageView iconView;
		public RelativeLayout backgroundView;

		NoteItem item;

		public NoteViewHolder(View view) {
			super(view);

			view.setOnClickListener(this);

			titleView = (TextView) view.findViewById(R.id.textView);
			iconView = (ImageView) view.findViewById(R.id.imageView);
			backgroundView = (RelativeLayout) view.findViewById(R.id.relativeLayout);

		}

		public void bind(NoteItem item){

			this.item = item;
			titleView.setText(item.title);
			iconView.setImageResource(item.imageRes);
			// parseColor accepts strings such as "#4BAA50" and throws IllegalArgumentException on
			// anything it can't parse.
			backgroundView.setBackgroundColor(Color.parseColor(item.color));

		}

		@Override
		public void onClick(View v) {

			// With a null listener, taps do nothing.
			if(listener!=null)
			{
				listener.onItemClick(item);
			}
		}
	}
}
