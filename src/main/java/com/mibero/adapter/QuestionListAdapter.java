/*
 * Shows yes/no questions with one radio group per row and writes each answer back into the
 * question objects of the list it was given. Binding sets the radio state from a selected value of
 * "1", "0" or anything else, and a checked-change listener stores "1" or "0" when the user picks.
 * getData returns that same list, so the caller can read the answers afterwards.
 */
package com.mibero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mibero.model.GetQuestionList;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.RouteListViewHolder> {

    private final ArrayList<GetQuestionList> data;
    private final Context context;


    public QuestionListAdapter(Context context, ArrayList<GetQuestionList> values) {
        this.context = context;
        this.data = values;


    }

    @NonNull
    @Override
    public RouteListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_custom_layout, parent, false);
        return new RouteListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RouteListViewHolder holder, final int position) {
        // getSelected must be non-null, since equals is called on it below.
        final GetQuestionList question = data.get(position);

        // Joins the id and the question text with a period, so id 3 reads as "3. " followed by the
        // question.
        holder.questionText.setText(question.getQuestionId() + ". " + question.getQuestion());

        // A recycled row shows this item's own answer; the old listener is dropped first so that
        // setting it writes nothing back.
        holder.radioGroup.setOnCheckedChangeListener(null);
        if (question.getSelected().equals("1")) {
            holder.radioGroup.check(R.id.yes_btn);
        } else if (question.getSelected().equals("0")) {
            holder.radioGroup.check(R.id.no_btn);
        } else {
            holder.radioGroup.clearCheck();
        }

        // Any id other than yes_btn stores "0", including -1 from a cleared group. The write goes
        // to the item at the position captured when this row was bound.
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yes_btn){

                    data.get(position).setSelected("1");
                }else {
                    data.get(position).setSelected("0");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RouteListViewHolder extends RecyclerView.ViewHolder {

        TextView questionText;
        ImageView image;
        RadioGroup radioGroup;

        public RouteListViewHolder(@NonNull View itemView) {
            super(itemView);

            questionText = itemView.findViewById(R.id.question_text);
            image = itemView.findViewById(R.id.iv_image);
            radioGroup = itemView.findViewById(R.id.radio);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so answers recorded by the listeners are visible
     * to the caller.
     */
    public ArrayList<GetQuestionList> getData() {
        return data;
    }
}
