/*
 * Maps an action type string, such as "url" or "video", to two matching objects: an Action2
 * handler that performs the action and a ParamsProvider that builds its parameters from the JSON
 * action object and, for some types, the clicked Card. Both methods compare case-insensitively, so
 * "URL" and "url" take the same branch. Both fall back to the doc pair for an unrecognised or null
 * type. The two chains must list the same types with compatible pairs, because ClickDispatcher
 * passes the provider from one straight into the handler from the other.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

public class ActionRouter {

    /**
     * Builds a new handler on every call and caches nothing, so each dispatched click gets its own
     * handler state. A null type fails every equalsIgnoreCase test and reaches the doc default.
     */
    public Action2 createHandler(String type) {
        if ("doc".equalsIgnoreCase(type)) {
            return new DocHandler();
        }
        if ("channel".equalsIgnoreCase(type)) {
            return new GroupRouter();
        }
        if ("url".equalsIgnoreCase(type)) {
            return new UrlHandler();
        }
        if ("video".equalsIgnoreCase(type)) {
            return new VideoHandler();
        }
        if ("gallery".equalsIgnoreCase(type)) {
            return new GalleryHandler();
        }
        if ("duanneirong".equalsIgnoreCase(type)) {
            return new NewsOpenHandler();
        }
        if ("tv".equalsIgnoreCase(type)) {
            return new TvHandler();
        }
        if ("comic".equalsIgnoreCase(type)) {
            return new ModuleRouter();
        }
        if ("joke".equalsIgnoreCase(type)) {
            return new JokeHandler();
        }
        if ("profile".equalsIgnoreCase(type)) {
            return new ProfileHandler();
        }
        if ("bottom_tab".equalsIgnoreCase(type)) {
            return new TabNavigationRouter();
        }
        if ("audio".equalsIgnoreCase(type)) {
            return new AlbumRouter();
        }
        if ("novel".equalsIgnoreCase(type)) {
            return new NovelHandler();
        }
        if ("download".equalsIgnoreCase(type)) {
            return new DownloadHandler();
        }
        if ("topic".equalsIgnoreCase(type)) {
            return new HotEventHandler();
        }
        if ("live_video".equalsIgnoreCase(type)) {
            return new LiveCardHandler();
        }
        if ("rank_list".equalsIgnoreCase(type)) {
            return new RankListHandler();
        }
        if ("wemedia_center".equalsIgnoreCase(type)) {
            return new FollowPageRouter();
        }
        if ("jifen_center".equalsIgnoreCase(type)) {
            return new JifenCenterHandler();
        }
        if ("task_center".equalsIgnoreCase(type)) {
            return new TaskCenterHandler();
        }
        // Fallback for unknown types. It must stay in step with the GovDocParamsFactory fallback
        // in createParamsProvider, or the handler would receive a provider of another params
        // class.
        return new DocHandler();
    }

    /**
     * Returns the provider for a type, or null for wemedia_center and jifen_center. Because the
     * return type is raw, a provider whose params class differs from the handler's still compiles,
     * but throws ClassCastException when the handler's execute assigns get() to its typed
     * variable.
     */
    public ParamsProvider createParamsProvider(String type, Card data, JsonObject2 action) {
        ParamsProvider paramsProvider = null;
        if ("doc".equalsIgnoreCase(type)) {
            // Types backed by a card (doc, url, gallery, duanneirong, joke, topic, live_video,
            // task_center) also pass the clicked Card to their factory along with the action; the
            // others get the action alone.
            paramsProvider = new GovDocParamsFactory(action, data);
        } else if ("channel".equalsIgnoreCase(type)) {
            paramsProvider = new FromIdParamsFactory(action);
        } else if ("url".equalsIgnoreCase(type)) {
            paramsProvider = new UrlImpParamsFactory(action, data);
        } else if ("video".equalsIgnoreCase(type)) {
            paramsProvider = new VideoPlayParamsFactory(action);

        } else if ("gallery".equalsIgnoreCase(type)) {
            paramsProvider = new DocCardParamsFactory(action, data);

        } else if ("duanneirong".equalsIgnoreCase(type)) {
            paramsProvider = new DocImpressionParamsFactory(action, data);

        } else if ("tv".equalsIgnoreCase(type)) {
            paramsProvider = new RawParamsFactory(action);

        } else if ("comic".equalsIgnoreCase(type)) {
            paramsProvider = new DocCatalogParamsFactory(action);

        } else if ("joke".equalsIgnoreCase(type)) {
            paramsProvider = new DocLogParamsFactory(action, data);

        } else if ("profile".equalsIgnoreCase(type)) {
            paramsProvider = new ProfileTabParamsFactory(action);

        } else if ("bottom_tab".equalsIgnoreCase(type)) {
            paramsProvider = new TabParamsFactory(action);

        } else if ("audio".equalsIgnoreCase(type)) {
            paramsProvider = new AlbumDocParamsFactory(action);

        } else if ("novel".equalsIgnoreCase(type)) {
            paramsProvider = new DocIdParamsFactory(action);

        } else if ("download".equalsIgnoreCase(type)) {
            paramsProvider = new InstallParamsFactory(action);

        } else if ("topic".equalsIgnoreCase(type)) {
            paramsProvider = new DocUrlParamsFactory(action, data);

        } else if ("live_video".equalsIgnoreCase(type)) {
            paramsProvider = new DocIdImpParamsFactory(action, data);

        } else if ("rank_list".equalsIgnoreCase(type)) {
            paramsProvider = new RankParamsFactory(action);

        } else if ("wemedia_center".equalsIgnoreCase(type)) {
            // no params are built for this action
            paramsProvider = null;

        } else if ("jifen_center".equalsIgnoreCase(type)) {
            // no params are built for this action
            paramsProvider = null;

        } else if ("task_center".equalsIgnoreCase(type)) {
            paramsProvider = new UrlCardParamsFactory(action, data);

        } else {
            // Same default as createHandler, so an unknown type still yields a matching doc
            // handler and provider pair.
            paramsProvider = new GovDocParamsFactory(action, data);
        }


        return paramsProvider;
    }


}
