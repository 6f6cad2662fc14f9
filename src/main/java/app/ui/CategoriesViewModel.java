package app.ui;

import H2.w_2;

import androidx.lifecycle.W_2;
import androidx.lifecycle.c0_2;

import h3.F_2;
import h3.K_2;
import h3.S_2;

import app.notes.repository.NotesRepository;

public final class CategoriesViewModel extends c0_2 {
    public final F_2 categories;

    public CategoriesViewModel(NotesRepository repository) {
        V2.i.e(repository, "repository");
        // Built once at construction. Every read of categories sees this same object, not a new
        // query.
        this.categories = K_2.j(repository.dao.getCategories(), W_2.f(this), new S_2(), w_2.b);
    }
}
