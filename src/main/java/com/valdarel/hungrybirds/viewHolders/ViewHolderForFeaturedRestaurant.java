/*
 * Binds one featured-restaurant row in a RecyclerView: setDetails fills in the name and image and
 * shows or hides the discount and free-delivery badges. Taps and long presses on the whole row are
 * passed, with the row's adapter position, to the ClickListener stored by setOnclickLestener,
 * which is read only when a click happens.
 */
package com.valdarel.hungrybirds.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdarel.hungrybirds.R;

public class ViewHolderForFeaturedRestaurant extends RecyclerView.ViewHolder{
    View mView;
    /**
     * Public so the owning adapter can reach the two badges; they are looked up again on every
     * setDetails call.
     */
    public TextView  disView,delveryFEEVIEW;
    public ViewHolderForFeaturedRestaurant(@NonNull View itemView) {
        super(itemView);
        mView=itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
                // pending, so the listener may receive -1.
                mClickListener.onItemClick(v,getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mClickListener.onItemLongClick(v,getAdapterPosition());
                return true;
            }
        });

    }
    public void setDetails(Context ctx, String ID,String ImageLink,String REsturantName,String discount,String delvery){
        TextView DetailsName=mView.findViewById(R.id.fRestaurantName);
        ImageView ImageForDetails=mView.findViewById(R.id.fRestaurantImage);
          disView=mView.findViewById(R.id.disViewOnRowF);
       delveryFEEVIEW=mView.findViewById(R.id.deliveryFEE);
        // Both branches set visibility because holders are recycled: a row that showed a discount
        // must hide it again when it is rebound to a restaurant with discount "0". INVISIBLE keeps
        // the badge's space in the layout.
        if(discount.equals("0"))
        {
            disView.setVisibility(View.INVISIBLE);
        }else
        {

            disView.setText(discount);
            disView.setVisibility(View.VISIBLE);
        }

        // Only the exact, case-sensitive string "FALSE" hides the badge; any other value,
        // including "false", shows the fixed text FREE DELIVERY rather than the value itself.
        if(delvery.equals("FALSE"))
        {
            delveryFEEVIEW.setVisibility(View.INVISIBLE);
        }else
        {
            delveryFEEVIEW.setText("FREE DELIVERY");
            delveryFEEVIEW.setVisibility(View.VISIBLE);
        }


        //set Data
        DetailsName.setText(REsturantName);

        Glide.with(ctx).load(ImageLink).diskCacheStrategy(DiskCacheStrategy.ALL).into(ImageForDetails);

        }

    private ViewHolderForFeaturedRestaurant.ClickListener mClickListener;
    public interface ClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }

    public void setOnclickLestener(ViewHolderForFeaturedRestaurant.ClickListener clickListener){
        mClickListener=clickListener;
    }
}
