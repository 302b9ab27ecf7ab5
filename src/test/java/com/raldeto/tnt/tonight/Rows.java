package com.raldeto.tnt.tonight;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.managers.DaoAccessProgram;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the guide tests: the stand-in schedule, the network, the favourites table, list rows. */
public final class Rows {
    private Rows() {
    }

    /** schedule.tsv's lines as fields; line n (the header is 0) is programme row n of the site. */
    public static List<String[]> schedule(Path dir) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve("schedule.tsv"))) {
            rows.add(line.split("\t", -1));
        }
        return rows;
    }

    /** The programme page address the stand-in gives schedule line r. */
    public static String link(List<String[]> s, String[] r) {
        return "https://www.programme-tv.net/" + slug(r[3]) + "/" + s.indexOf(r) + "-" + slug(r[2]) + ".html";
    }

    private static String slug(String t) {
        return Normalizer.normalize(t.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /** Runs f on the favourites table off the main thread, as Room requires. */
    public static <T> T db(Function<DaoAccessProgram, T> f) throws Exception {
        DaoAccessProgram dao = TntFranceApp.getDatabase(RuntimeEnvironment.getApplication()).daoAccessProgram();
        FutureTask<T> task = new FutureTask<>(() -> f.apply(dao));
        new Thread(task).start();
        return task.get();
    }

    /** Every row of the list, bound as the RecyclerView binds it. */
    @SuppressWarnings("unchecked")
    public static List<View> all(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            views.add(h.itemView);
        }
        return views;
    }

    /** The texts of the rows' views with this id, in list order. */
    public static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : all(rv)) {
            if (v.findViewById(id) != null) {
                texts.add(((TextView) v.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** The drawable resource a row's bell shows. */
    public static int bell(View row) {
        return shadowOf(((ImageView) row.findViewById(com.raldeto.tnt.R.id.item_like)).getDrawable()).getCreatedFromResId();
    }
}
