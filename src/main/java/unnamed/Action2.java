/*
 * Card action contract: setup receives list data and a context, then execute runs the action with
 * a params provider.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public interface Action2<T extends Params> {
    void execute(ParamsProvider<T> paramsFactory);
    void setup(RefreshData adapterContext, Context cardContext);
}
