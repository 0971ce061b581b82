/*
 * Lists saved positions by name, each row with a delete button. A delete click casts the adapter's
 * listener to AddLocation2.PositionDeleteListener and works on that listener's addLocation. It
 * removes the entry at the clicked row, saves the remaining list as JSON under "listPositions" and
 * refreshes addLocation's positionAdapter. Each row captures listener when it is created, so
 * listener has to be set before rows are inflated. A row created while listener is null ignores
 * delete clicks.
 */
package app.weather.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.weather.AddLocation2;
import com.solrivo.weather.Model.Position;
import com.solrivo.weather.R;

import java.util.List;

public class PositionAdapter extends RecyclerView.Adapter  {

    public List<Position> positions;

    /**
     * The interface declares no methods. The delete handler needs the concrete
     * AddLocation2.PositionDeleteListener, and any other implementation fails the cast with a
     * ClassCastException.
     */
    public interface PositionClickListener {

    }

    public PositionClickListener listener;


    public class PositionViewHolder
            extends RecyclerView.ViewHolder  {
        public TextView titleView;
        public ImageView deleteButton;


        public PositionViewHolder(View view, final PositionClickListener listener) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.title);
            deleteButton = (ImageView) view.findViewById(R.id.btn_delete);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        final int pos = getAdapterPosition();
                        // NO_POSITION comes back when the row has been removed or adapter updates
                        // are not yet laid out, so such clicks are ignored.
                        if (pos != RecyclerView.NO_POSITION) {
                            AddLocation2.PositionDeleteListener clickListener = (AddLocation2.PositionDeleteListener) listener;
                            if (clickListener.addLocation.positions != null ) {
                                // An empty list returns early, so remove(pos) is never called on a
                                // list with nothing in it.
                                if (clickListener.addLocation.positions.isEmpty()) {
                                    return;
                                }
                                clickListener.addLocation.positions.remove(pos);
                                String jsonPos = clickListener.addLocation.gson.toJson(clickListener.addLocation.positions);
                                // apply updates the stored preference in memory at once and writes
                                // it to disk in the background.
                                clickListener.addLocation.prefsEditor.putString("listPositions", jsonPos);
                                clickListener. addLocation.prefsEditor.apply();
                                clickListener.addLocation.positionAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            });

        }


    }

    public PositionAdapter(List<Position> positions) {
        this.positions =positions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.position_list_row,parent,false);
        return new PositionViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PositionViewHolder myholder = (PositionViewHolder)holder;
        Position position1= positions.get(position);

        myholder.titleView.setText(position1.getName());

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if (positions == null) {
           return 0;
        }

        return positions.size();
    }

}
