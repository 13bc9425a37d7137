/*
 * Renders each SurveyModel as one row whose visible section depends on its survey type. The
 * section is one of the following: an explanation block with an optional title and body, a radio
 * group of choices, a list of inflated checkbox rows, or a short or long text field. Every type
 * except explanation shows the shared question text above its section. Each bind first hides all
 * sections, removes the generated choice views and clears both text fields, then shows only what
 * the current survey needs. This class builds the views only; no code here reads the chosen or
 * typed answers.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyChoice;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.SurveyHolder> {
    Context context;
    /**
     * Holds the type of the row bound most recently; every bind overwrites it, so it is not tied
     * to any one position.
     */
    String surveyType = "";
    ArrayList<SurveyModel> surveys;
    /**
     * Replaced with a new instance on every bind.
     */
    SharedPreferenceUtil prefUtil;

    public SurveyAdapter(Context context, ArrayList<SurveyModel> surveys) {
        this.context = context;
        this.surveys = surveys;
    }

    @NonNull
    @Override
    public SurveyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_survey, parent, false);
        return new SurveyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SurveyHolder holder, int position) {

        prefUtil = new SharedPreferenceUtil(context);
        SurveyModel survey = surveys.get(position);
        // Logs each bound question under a fixed tag.
        Log.e("설문조사", String.valueOf(survey.getQuestion()));

        // A recycled row still shows its previous question: hide every section, drop its choices
        // and typed text.
        for (View section : new View[]{holder.explanationLayout, holder.explanationTitle, holder.explanationBody, holder.questionText,
                holder.objectiveGroup, holder.multipleAnswerLayout, holder.shortSubjectLayout, holder.longSubjectLayout}) {
            section.setVisibility(View.GONE);
        }
        holder.objectiveGroup.removeAllViews();
        holder.multipleAnswerLayout.removeAllViews();
        holder.shortEditText.setText("");
        holder.longEditText.setText("");

        surveyType = survey.getSurveyType();
        // A null or empty type leaves the row with every section hidden, as the reset above left
        // it.
        if (!"".equals(surveyType) && surveyType != null) {
            Log.e("survey_type", surveyType);
            // Title and body are each shown only when their text is non-empty. Otherwise they stay
            // hidden.
            if (surveyType.equals("explanation")) {
                holder.explanationLayout.setVisibility(View.VISIBLE);
                if (!"".equals(survey.getQuestion()) && survey.getQuestion() != null) {
                    holder.explanationTitle.setVisibility(View.VISIBLE);
                    holder.explanationTitle.setText(survey.getQuestion());
                }
                if (!"".equals(survey.getDesc()) && survey.getDesc() != null) {
                    holder.explanationBody.setVisibility(View.VISIBLE);
                    holder.explanationBody.setText(survey.getDesc());
                }
            } else {
                // Shown for every type that is not "explanation"; each case below sets its text.
                holder.questionText.setVisibility(View.VISIBLE); // survey question is on each layout (multiple, objective, subjective )
                switch (surveyType) {
                    case "objective":
                        holder.questionText.setText(survey.getQuestion());
                        holder.objectiveGroup.setVisibility(View.VISIBLE);
                        // Each choice becomes a RadioButton inside the RadioGroup, which lets only
                        // one of them stay checked at a time.
                        ArrayList<SurveyChoice> multipleChoices = survey.getChoices();
                        for (SurveyChoice surveyChoice : multipleChoices) {
                            RadioButton radioButton = new RadioButton(context);
                            // MATCH_PARENT width makes each option span the row, so it can be
                            // tapped anywhere along its line.
                            RadioGroup.LayoutParams radioLayoutParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                            radioButton.setText(surveyChoice.getValue());
                            holder.objectiveGroup.addView(radioButton, radioLayoutParam);
                        }
                        break;
                    case "subjective_short":
                        holder.questionText.setText(survey.getQuestion());
                        holder.shortSubjectLayout.setVisibility(View.VISIBLE);
                        break;
                    case "subjective_long":
                        holder.questionText.setText(survey.getQuestion());
                        holder.longSubjectLayout.setVisibility(View.VISIBLE);
                        break;
                    case "multiple":
                        holder.questionText.setText(survey.getQuestion());
                        holder.multipleAnswerLayout.setVisibility(View.VISIBLE);
                        // Taken from the system service because the rows here are inflated outside
                        // the RecyclerView's own inflater.
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        for (SurveyChoice choice : survey.getChoices()) {
                            // Inflated with a null parent, so the layout params built on the next
                            // lines are the ones that take effect when the row is added.
                            LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.item_survey_multiple_answer, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Adds a top margin of 20 raw pixels (not dp) above each choice, the
                            // first one included.
                            layoutParams.setMargins(0, 20, 0, 0);
                            TextView multipleText = itemLayout.findViewById(R.id.multipleAnswer);
                            CheckBox multipleCheckBox = itemLayout.findViewById(R.id.multipleAnswerCheckBox);
                            multipleText.setText(choice.getValue());
                            holder.multipleAnswerLayout.addView(itemLayout, layoutParams);
                        }
                        break;
                    case "explanation":
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    /**
     * Caches the row's sections and fields, each looked up once when the row is inflated.
     */
    class SurveyHolder extends RecyclerView.ViewHolder {
        LinearLayout explanationLayout, surveyLayout, multipleAnswerLayout;
        LinearLayout shortSubjectLayout, longSubjectLayout;
        TextView explanationTitle, explanationBody;
        TextView questionText, shortTextCount, longTextCount;
        EditText longEditText, shortEditText;
        RadioGroup objectiveGroup;

        public SurveyHolder(View itemView) {
            super(itemView);
            explanationLayout = itemView.findViewById(R.id.surveyExplanation);
            surveyLayout = itemView.findViewById(R.id.survey);
            explanationTitle = itemView.findViewById(R.id.explanationTitle);
            explanationBody = itemView.findViewById(R.id.explanationBody);

            multipleAnswerLayout = itemView.findViewById(R.id.multipleAnswerLinear);
            shortSubjectLayout = itemView.findViewById(R.id.surveySubjectShort);
            longSubjectLayout = itemView.findViewById(R.id.surveySubjectLong);
            questionText = itemView.findViewById(R.id.surveyQuestion);
            shortTextCount = itemView.findViewById(R.id.shortTextCnt);
            longTextCount = itemView.findViewById(R.id.longTextCnt);
            longEditText = itemView.findViewById(R.id.subjectLongEditText);
            shortEditText = itemView.findViewById(R.id.subjectShortEditText);
            objectiveGroup = itemView.findViewById(R.id.objectAnswerRadioGroup);
        }
    }
}
