/*
 * Builds four Retrofit clients, each aimed at a base URL read from string resources. It exposes
 * requests for tags, post feeds and media-source records as RxJava Singles that run on the IO
 * scheduler and deliver on the Android main thread. The private builders return Singles that have
 * not been subscribed. The public methods subscribe the caller's DisposableSingleObserver and
 * return it, so the caller can dispose it to cancel. sharedStories zips two feeds into one merged
 * feed. allData zips the top, shared, throwback and per-category feeds with a caller-supplied
 * remote-config Single into one FeedHolder.
 */
package com.sybelix.news.network;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sybelix.news.R;
import com.sybelix.news.models.FeedHolder;
import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.models.jw.JwMedia;
import com.sybelix.news.models.tag.Tags;
import com.sybelix.news.network.params.CategoryParams;
import com.sybelix.news.network.params.FeedParams;
import com.sybelix.news.network.params.TagParams;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class NetworkClient {
    /**
     * One Retrofit per backend (shared, throwback, lol, media), each built once in the constructor
     * and reused for every request to that backend.
     */
    private Retrofit mSharedRetrofit;
    private Retrofit mThrowbackRetrofit;
    private Retrofit mLolRetrofit;
    private Retrofit mJWMediaRetrofit;

    /**
     * Process-wide instance; only the Context passed to the first get call is used to read base
     * URLs.
     */
    private static NetworkClient instance;

    private NetworkClient(Context context) {
        mSharedRetrofit = buildRetrofit(Type.Shared, context);
        mThrowbackRetrofit = buildRetrofit(Type.Throwback, context);
        mLolRetrofit = buildRetrofit(Type.Lol, context);
        mJWMediaRetrofit = buildRetrofit(Type.JWVideo, context);
    }

    /**
     * Lazily creates the instance on first use. Later calls return it and ignore their Context
     * argument.
     */
    public static NetworkClient get(Context context) {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                instance = new NetworkClient(context);
            }
        }
        return instance;
    }

    /**
     * Each call creates its own OkHttpClient with 25-second connect, read and write timeouts. The
     * Moshi converter and the RxJava2 call adapter let NewsApiService methods return Singles of
     * parsed models. The base URL starts as api_url and is replaced for every type except Shared.
     */
    private Retrofit buildRetrofit(Type type, Context ctx) {

        RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.create();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .build();

        String baseUrl = ctx.getString(R.string.api_url);
        switch (type) {
            case Shared:
                break;

            case Throwback:
                baseUrl = ctx.getString(R.string.api_throwbacks_url);
                break;

            case Lol:
                baseUrl = ctx.getString(R.string.api_lol_url);
                break;

            case JWVideo:
                baseUrl = ctx.getString(R.string.api_jw_data_url);
                break;

            case JWADS:
                baseUrl = ctx.getString(R.string.api_jw_ads_url);
                break;
            default:
        }

        // Retrofit rejects a base URL whose path does not end in '/', so each URL resource must
        // end with one for the relative paths below to resolve.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(rxAdapter)
                .client(client)
                .build();
    }

    /**
     * SharedNews API interface, returning RxJava2 Singles
     */
    public interface NewsApiService {
        /**
         * The params map becomes the query string, with one query parameter per map entry, so
         * every value the params classes put in the map is sent.
         */
        @GET("tags")
        Single<Tags> getTags(@QueryMap Map<String, Object> params);

        @GET("posts")
        Single<Feed> getFeed(@QueryMap Map<String, Object> params);

        /**
         * The media id is substituted as the path segment after the media base URL.
         */
        @GET("{id}")
        Single<JwMedia> getJwSources(@Path("id") String mediaId);
    }

    /**
     * Selects which string resource buildRetrofit uses as the base URL.
     */
    private enum Type {
        Shared,
        Throwback,
        Lol,
        JWVideo,
        JWADS
    }

    /**
     * Like every private builder below, this creates a service proxy from the matching Retrofit
     * and returns a cold Single: nothing is sent until something subscribes. The raw Single type
     * is why public callers cast or pass typed observers.
     */
    private Single getTags(TagParams tagParams) {
        return mSharedRetrofit
                .create(NewsApiService.class)
                .getTags(tagParams.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same request shape as the other feed builders but on the shared backend with top-stories
     * parameters.
     */
    private Single getTopStoriesSingle(FeedParams topStoriesParams) {
        return mSharedRetrofit
                .create(NewsApiService.class)
                .getFeed(topStoriesParams.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single getSharedStoriesSingle(FeedParams sharedStoriesParams) {
        return mSharedRetrofit
                .create(NewsApiService.class)
                .getFeed(sharedStoriesParams.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same posts endpoint, sent to the throwback base URL.
     */
    private Single getThrowbackStoriesSingle(FeedParams sharedStoriesParams) {
        return mThrowbackRetrofit
                .create(NewsApiService.class)
                .getFeed(sharedStoriesParams.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the lol base URL; the category params carry the lol client secret.
     */
    private Single getLolCategoryStoriesSingle(CategoryParams categoryParams) {
        return mLolRetrofit
                .create(NewsApiService.class)
                .getFeed(categoryParams.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single getSharedCategoryStoriesSingle(CategoryParams categoryParams) {
        return mSharedRetrofit
                .create(NewsApiService.class)
                .getFeed(categoryParams.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes immediately and returns the observer that was passed in. Disposing it cancels the
     * request.
     */
    public SingleObserver getJwSourcesSingle(String mediaId, DisposableSingleObserver<JwMedia> observer) {
        return mJWMediaRetrofit
                .create(NewsApiService.class)
                .getJwSources(mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * subscribeWith returns its argument, so the cast yields the caller's own observer.
     */
    public DisposableSingleObserver<Tags> tags(TagParams tagsParams, DisposableSingleObserver<Tags> singleObserver) {
        return (DisposableSingleObserver<Tags>)
                getTags(tagsParams)
                        .subscribeWith(singleObserver);
    }

    /**
     * TopStories uses only feedParams. Any other type goes through sharedStories, which also needs
     * throwbackParams.
     */
    public SingleObserver getStoriesByFeed(FeedParams.Types type, FeedParams feedParams, FeedParams throwbackParams,FeedParams dayspatchParams, DisposableSingleObserver<Feed> disposableObserver) {
        return (
                type == FeedParams.Types.TopStories ?
                        topStories(feedParams, disposableObserver) :
                        sharedStories(feedParams, throwbackParams,dayspatchParams, disposableObserver)
        );
    }

    /**
     * Sends the request on subscribe and returns the same observer, so the caller can dispose it.
     */
    public SingleObserver getStoriesLolCategory(CategoryParams params, DisposableSingleObserver<Feed> disposableObserver) {
        return getLolCategoryStoriesSingle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
    }

    public SingleObserver getStoriesSharedCategory(CategoryParams params, DisposableSingleObserver<Feed> disposableObserver) {
        return getSharedCategoryStoriesSingle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
    }

    /**
     * Single request, with no fallback: a failure reaches the observer's onError.
     */
    public SingleObserver topStories(FeedParams feedParams, DisposableSingleObserver<Feed> disposableObserver) {
        return getTopStoriesSingle(feedParams)
                .subscribeWith(disposableObserver);
    }

    /**
     * The two requests run in parallel and zip waits for both. Neither source has an error
     * fallback here, so one failure sends onError and no merged feed.
     */
    public SingleObserver sharedStories(FeedParams sharedStoriesParams, FeedParams throwBackParams,FeedParams dayspatchParams, DisposableSingleObserver<Feed> disposableObserver) {
        return Single
                .zip(getSharedStoriesSingle(sharedStoriesParams), getThrowbackStoriesSingle(throwBackParams),
                        new BiFunction<Feed, Feed, Feed>() {
                            @Override
                            public Feed apply(Feed sharedStories, Feed throwbackStories) throws Exception {
                                // getDate is the start of the seven-day window, that is, seven
                                // days before the end date the params were built or last set with.
                                sharedStories.setRequestDate(sharedStoriesParams.getDate());
                                return sharedStories.mergeAndSortByDate(throwbackStories);
                            }

                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
    }

    /**
     * Builds Singles in a fixed order that the zipper reads by position: 0 top stories, 1 shared,
     * 2 throwback, 3 onward one per category slug, and the remote-config Single last. For example,
     * with four slugs the list has 3 + 4 + 1 = 8 entries: categories at indices 3 to 6 and config
     * at 7. Each feed request falls back to an empty Feed, so one failing feed does not fail the
     * zip. firebaseSingle has no fallback.
     */
    public SingleObserver allData(FeedParams topStoriesParams,
                                  FeedParams sharedStoriesParams,
                                  FeedParams trowbackParams,
                                  FeedParams daySpatchParams,
                                  Single firebaseSingle,
                                  Context ctx,
                                  DisposableSingleObserver<FeedHolder> disposableObserver) {
        ArrayList categoriesSingles = new ArrayList<>();

        final Single topStoriesSingle = getTopStoriesSingle(topStoriesParams).onErrorReturn(o -> new Feed());

        categoriesSingles.add(topStoriesSingle);
        categoriesSingles.add(getSharedStoriesSingle(sharedStoriesParams).onErrorReturn(o -> new Feed()));
        categoriesSingles.add(getThrowbackStoriesSingle(trowbackParams).onErrorReturn(o -> new Feed()));
        // The slug count sets how many category requests are made. Slug 0 is never sent, because
        // index 0 uses the lol backend with an empty slug, but it still names that first category
        // feed.
        final String[] categorySlugs = ctx.getResources().getStringArray(R.array.category_slugs);

        for (int i = 0; i < categorySlugs.length; i++) {
            if (i == 0) {
                categoriesSingles.add(
                        getLolCategoryStoriesSingle(new CategoryParams(CategoryParams.Types.Lol, ""))
                                .onErrorReturn(o -> new Feed())
                                .subscribeOn(Schedulers.io()));
            } else {
                categoriesSingles.add(
                        getSharedCategoryStoriesSingle(new CategoryParams(
                                CategoryParams.Types.Shared, categorySlugs[i]
                        ))
                                .onErrorReturn(o -> new Feed())
                                .subscribeOn(Schedulers.io()));
            }

        }

        //Add firebase call as the last entry
        categoriesSingles.add(firebaseSingle);

        // Zip over a list subscribes every source and calls the zipper once all succeed, passing
        // their values as an Object[] in list order.
        return Single.zip(
                categoriesSingles, new Function<Object[], Object>() {
                    @Override
                    public Object apply(Object[] feeds) throws Exception {

                        FeedHolder feedHolder = new FeedHolder();
                        //Top Stories
                        Feed topStories = (Feed)feeds[0];
                        topStories.prepareVideoData(ctx);
                        feedHolder.setTopStories(topStories);

                        //Merged Shared+Tback Stories
                        Feed sharedStoriesFeed  = (Feed)feeds[1];
                               // The return value is discarded, and feeds[1] itself is what goes
                               // into the holder.
                               sharedStoriesFeed.mergeAndSortByDate((Feed) feeds[2]);
                               sharedStoriesFeed.setRequestDate(sharedStoriesParams.getDate());
                        feedHolder.setSharedStories(sharedStoriesFeed);

                        //Categories feeds
                        ArrayList<Feed> categoriesList = new ArrayList<>();
                        // Stops one short of the end so the config entry is not cast to Feed. Feed
                        // i takes slug i - 3, so i = 3 gets slug 0.
                        for (int i = 3; i < feeds.length - 1; i++) {
                            Feed categoryFeed = (Feed)feeds[i];
                            categoryFeed.setCategoryName(categorySlugs[i - 3]);
                            categoryFeed.prepareVideoData(ctx);
                            categoryFeed.clearVideoPost();
                            if (i == 3) {
                                categoriesList.add(categoryFeed);
                            } else {

                                // Strips posts already present in earlier feeds down to index 2:
                                // earlier categories and the throwback feed, but not top stories
                                // or shared. For example, i = 5 checks feeds 4, 3 and 2. The first
                                // category feed (i = 3) is not checked.
                                for (int j = i-1; j > 1; j--) {
                                    categoryFeed.removeDuplicatePosts((Feed)feeds[j]);
                                }

                                categoriesList.add(categoryFeed);
                            }

                        }


                        // The cast requires firebaseSingle to emit a FirebaseRemoteConfig. Any
                        // other value throws a ClassCastException, which zip routes to onError.
                        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig)feeds[feeds.length-1];

                        feedHolder.setHintsEnabled(remoteConfig.getBoolean(FeedHolder.HINTS_KEY));
                        feedHolder.setSnowplowEnabled(remoteConfig.getBoolean(FeedHolder.SNOWPLOW_KEY));

                        feedHolder.setCategoryFeeds(categoriesList);

                        return feedHolder;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
    }

}
