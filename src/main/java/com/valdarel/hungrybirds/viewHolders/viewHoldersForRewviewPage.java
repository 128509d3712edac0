/*
 * Binds one review row by writing the reviewer's name and the review text into two TextViews; this
 * holder registers no click handlers on the row.
 */
package com.valdarel.hungrybirds.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarel.hungrybirds.R;

public class viewHoldersForRewviewPage extends RecyclerView.ViewHolder {
    View mView;
    public viewHoldersForRewviewPage(@NonNull View itemView) {
        super(itemView);
        mView=itemView;

    }

    public void setDetailsForReview(Context ctx, String NAmeOFUser,String review){


        // Both views are looked up on every call, so the row layout must contain these ids.
        TextView rREviewerName=mView.findViewById(R.id.rREviewerName);
        TextView rREview=mView.findViewById(R.id.rREview);
        rREviewerName.setText(NAmeOFUser);
        rREview.setText(review);

    }



    public interface ClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }


}
