/*
 * Binds one menu item row: setDetails fills in the name, price, description and image, and the
 * add, minus, counter, price, cart icon and card views are public fields for the adapter to wire
 * up. Taps and long presses on the row go to the ClickListener set by setOnClickListener.
 */
package com.valdarel.hungrybirds.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdarel.hungrybirds.R;

public class viewHolderForMenus extends RecyclerView.ViewHolder {
    View mView;
    public ImageView add,minus;
  public   TextView rpirceTv,rdisPriceTv,counter;
    public CardView cardView;
    public   ImageView cart;
    public viewHolderForMenus(@NonNull View itemView) {
        super(itemView);
        mView=itemView;
         // The cart icon and card are found once here, while the price views are found in
         // setDetails, so rpirceTv and rdisPriceTv stay null until the first bind.
         cart=itemView.findViewById(R.id.cartIcon);
         cardView=mView.findViewById(R.id.checkOutCARDVIEW);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAbsoluteAdapterPosition gives the position within the RecyclerView's whole
                // adapter, which differs from the local position only when adapters are combined,
                // for example in a ConcatAdapter.
                mClickListener.onItemClick(v,getAbsoluteAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mClickListener.onItemLongClick(v,getAbsoluteAdapterPosition());
                return true;
            }
        });

    }
    public void setDetails(Context ctx,String fprice,String ITEMNAME,String imaGEURL ,String details){
        TextView DetailsName=mView.findViewById(R.id.rRestNameTv);
        ImageView ImageForDetails=mView.findViewById(R.id.rimageTv);
        rpirceTv=mView.findViewById(R.id.rpirceTv);
        rdisPriceTv=mView.findViewById(R.id.disPrice);
        TextView detailsTV=mView.findViewById(R.id.detailsROWMENU);
        //set Data
        DetailsName.setText(ITEMNAME);

       rpirceTv.setText(fprice);
        // Both price views get the same text; any difference between them has to be made by the
        // caller after binding.
        rdisPriceTv.setText(fprice);

        // AUTOMATIC lets Glide choose what to cache based on the image source, unlike the ALL
        // strategy used by the other rows.
        Glide.with(ctx).load(imaGEURL).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(ImageForDetails);
        detailsTV.setText(details);
    }

    private viewHolderForMenus.ClickListener mClickListener;
    public interface ClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }

    public void setOnClickListener(viewHolderForMenus.ClickListener clickListener){
        mClickListener=clickListener;
    }

}
