package unnamed;

import android.view.View;

/**
 * Hears a home page button by its key ("proedit", "makeup", "prisma", "makeup_lib2", "pip").
 */
public interface HomeButtonClickListener {

    void onHomeButtonClicked(View view, String name);
}
