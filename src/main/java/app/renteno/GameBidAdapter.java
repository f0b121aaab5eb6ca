/*
 * Adapter that shows one of three bid lists, each row built from a server response object in
 * items. onCreateViewHolder and onBindViewHolder both switch on the viewType field, so the holder
 * class, the layout and the cast applied to each item always agree. Each bound row gets a
 * BidClickListener carrying its position, the list kind and the listener, which must therefore
 * implement ActivityCallback.
 */
package app.renteno;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallback;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataDesawarBid;
import com.lanvevia.app.responseclass.DataPlaying;
import com.lanvevia.app.responseclass.DataStarlineBid;
import com.lanvevia.app.utils.AdapterUtils;

import java.util.ArrayList;

// One adapter for three bid lists; the list kind is fixed per instance by viewType.
public final class GameBidAdapter extends RecyclerView.Adapter {
    /**
     * 0 means DataDesawarBid items, 1 means DataPlaying items, and any other value means
     * DataStarlineBid items; an item of another type fails its cast on bind.
     */
    public final int viewType;
    public final ArrayList items;
    /**
     * Held as Object but cast to ActivityCallback on every bind, so a listener of another type
     * throws ClassCastException at the first row.
     */
    public final Object  listener;

    public GameBidAdapter(ArrayList items, Object listener,int viewType) {
        this.viewType=viewType;
        this.items = items;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  // The method parameter is not read: RecyclerView's default getItemViewType gives 0 for every
  // row, so the instance field picks the holder.
  switch (this.viewType){
      case 0:{
          View layout = AdapterUtils.inflate(parent, R.layout.bid_item_layout, parent, false);
          return new DesawarBidHolder(layout);
      }
      case 1:{
          View layout = AdapterUtils.inflate(parent, R.layout.result_bid_card, parent, false);
          return new ResultViewHolder(layout);
      }
      // Starline bids use the same row layout, and the same holder, as desawar bids.
      default:{
          View layout = AdapterUtils.inflate(parent, R.layout.bid_item_layout, parent, false);
          return new DesawarBidHolder(layout);
      }


  }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        switch (viewType){
            case 0:{
                DesawarBidHolder desawarBidHolder=(DesawarBidHolder) holder;
                DataDesawarBid item=(DataDesawarBid) items.get(position);
                desawarBidHolder.points.setText(item.getBid_points());
                // Unknown game types leave gameType and value unset by this bind; a null game type
                // throws NullPointerException, as a switch on a null String does.
                switch (item.getGame_type()) {
                    case "left_digit":
                        desawarBidHolder.gameType.setText("Left Digit");
                        desawarBidHolder.value.setText(item.getLeft_digit());
                        break;
                    case "right_digit":
                        desawarBidHolder.gameType.setText("Right Digit");
                        desawarBidHolder.value.setText(item.getRight_digit());
                        break;
                    case "jodi_digit":
                        desawarBidHolder.gameType.setText("Jodi Digit");
                        // Jodi rows show both digits together in the one value view.
                        desawarBidHolder.value.setText(item.getLeft_digit() + item.getRight_digit());
                        break;
                    default:
                        break;
                }
                // The listener keeps the position from this bind and the kind 0 for desawar bids.
                desawarBidHolder.actionView.setOnClickListener(
                        new BidClickListener(position, 0, (ActivityCallback) listener));
                break;
            }
            case 1:{
                ResultViewHolder game=(ResultViewHolder) holder;
                DataPlaying playing=(DataPlaying) items.get(position);
                game.bidPoints.setText(playing.getBid_points());
                // The session text is shown as is; several cases below also read it to choose
                // between open and close values.
                game.session.setText(playing.getSession());
                // A recycled row may come with boxes an earlier bind hid.
                game.openBox.setVisibility(View.VISIBLE);
                game.halfBox.setVisibility(View.VISIBLE);
                game.closeBox.setVisibility(View.VISIBLE);
                // Visible boxes per type, after the reset above: full_sangam keeps only openBox;
                // triple_panna, double_panna, single_digit and single_panna hide openBox and keep
                // halfBox and closeBox; jodi_digit hides all three; half_sangam keeps all three.
                switch (playing.getGame_type()) {
                    case "full_sangam":
                        game.openLabel.setText("Open Panna");
                        game.closeLabel.setText("Close Panna");
                        game.halfBox.setVisibility(View.GONE);
                        game.closeBox.setVisibility(View.GONE);
                        game.openValue.setText(playing.getOpen_panna());
                        game.closeValue.setText(playing.getClose_panna());
                        break;
                    case "triple_panna":
                        game.openLabel.setText("Triple Panna");
                        game.openBox.setVisibility(View.GONE);
                        // A session equal to "open" in any letter case shows the open panna, any
                        // other session the close panna; for example "Close" shows
                        // getClose_panna(). The session must not be null here.
                        if (playing.getSession().equalsIgnoreCase("open")) {
                            game.openValue.setText(playing.getOpen_panna());
                            break;
                        }
                        game.openValue.setText(playing.getClose_panna());
                        break;
                    case "double_panna":
                        game.openLabel.setText("Double Panna");
                        game.openBox.setVisibility(View.GONE);
                        if (playing.getSession().equalsIgnoreCase("open")) {
                            game.openValue.setText(playing.getOpen_panna());
                            break;
                        }
                        game.openValue.setText(playing.getClose_panna());
                        break;
                    case "jodi_digit":
                        game.openBox.setVisibility(View.GONE);
                        game.halfBox.setVisibility(View.GONE);
                        game.closeBox.setVisibility(View.GONE);
                        game.openLabel.setText("Jodi Digit");
                        // Jodi rows put the open and close digits together in openValue under the
                        // Jodi Digit label.
                        game.openValue.setText(playing.getOpen_digit() + playing.getClose_digit());
                        break;
                    case "half_sangam":
                        // The open session pairs the open digit with the close panna; any other
                        // session pairs the open panna with the close digit, and the labels follow
                        // the same choice.
                        if (playing.getSession().equalsIgnoreCase("open")) {
                            game.openValue.setText(playing.getOpen_digit());
                            game.closeValue.setText(playing.getClose_panna());
                            game.openLabel.setText("Open Digit");
                            game.closeLabel.setText("Close Panna");
                            break;
                        }
                        game.openValue.setText(playing.getOpen_panna());
                        game.closeValue.setText(playing.getClose_digit());
                        game.openLabel.setText("Open Panna");
                        game.closeLabel.setText("Close Digit");
                        break;
                    case "single_digit":
                        game.openBox.setVisibility(View.GONE);
                        game.openLabel.setText("Single Digit");
                        if (playing.getSession().equalsIgnoreCase("open")) {
                            game.openValue.setText(playing.getOpen_digit());
                            break;
                        }
                        game.openValue.setText(playing.getClose_digit());
                        break;
                    case "single_panna":
                        game.openLabel.setText("Single Panna");
                        game.openBox.setVisibility(View.GONE);
                        if (playing.getSession().equalsIgnoreCase("open")) {
                            game.openValue.setText(playing.getOpen_panna());
                            break;
                        }
                        game.openValue.setText(playing.getClose_panna());
                        break;
                    default:
                        break;
                }
                // Result rows take clicks on the image, not the whole row, and pass kind 1.
                game.image.setOnClickListener(
                        new BidClickListener(position, 1, (ActivityCallback) listener));
                break;
            }
            // Starline bids reuse DesawarBidHolder; the three panna types show getPanna() and
            // single_digit shows getDigit(), while other types leave the views unset by this bind.
            default:{
                DesawarBidHolder game=(DesawarBidHolder) holder;
                DataStarlineBid dataStarlineBid=(DataStarlineBid) items.get(position);
                game.points.setText(dataStarlineBid.getBid_points());
                switch (dataStarlineBid.getGame_type()) {
                    case "triple_panna":
                        game.gameType.setText("Triple Panna");
                        game.value.setText(dataStarlineBid.getPanna());
                        break;
                    case "double_panna":
                        game.gameType.setText("Double Panna");
                        game.value.setText(dataStarlineBid.getPanna());
                        break;
                    case "single_digit":
                        game.gameType.setText("Single Digit");
                        game.value.setText(dataStarlineBid.getDigit());
                        break;
                    case "single_panna":
                        game.gameType.setText("Single Panna");
                        game.value.setText(dataStarlineBid.getPanna());
                        break;
                    default:
                        break;
                }
                // Kind 2 marks starline bids for the click handler.
                game.actionView.setOnClickListener(
                        new BidClickListener(position, 2, (ActivityCallback) listener));

            }

        }
    }

    @Override
    public int getItemCount() {
        // Every list kind has exactly one row per item, with no header or footer rows.
        switch (viewType){
            case 0:
                return items.size();
            case 1:
                return items.size();
         default:return items.size();


        }
    }


}
