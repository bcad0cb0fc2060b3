/*
 * Builds the app's one service registry: a lazily created singleton whose constructor fills the
 * inherited bindingMap. Each key is the interface or class a caller asks for, and each entry names
 * the class that answers that key. Callers reach the registry through getServices() or
 * getInstance(), which return the same object, and request a type with bind; CoreContext does not
 * override bind, so lookup and creation come from ClassBinderImpl. Many keys name the same
 * implementation class, so one class serves a feature under several names. The Android Context is
 * kept apart, in a static field filled by setContext.
 */
package com.zalrinex.bookreader.core;

import android.content.Context;

import com.zalrinex.bookreader.core.action.intf.ActionTracker;
import com.zalrinex.bookreader.core.activation.ActivationInfo;
import com.zalrinex.bookreader.core.account.AccountBindManager;
import com.zalrinex.bookreader.core.account.AccountBindManagerImpl;
import com.zalrinex.bookreader.core.account.AccountService;
import com.zalrinex.bookreader.core.account.AccountServiceImpl;
import com.zalrinex.bookreader.core.advert.impl.AdvertConfigServiceImpl;
import com.zalrinex.bookreader.core.advert.impl.AdvertServiceImpl;
import com.zalrinex.bookreader.core.advert.intf.AdvertConfigService;
import com.zalrinex.bookreader.core.advert.intf.AdvertService;
import com.zalrinex.bookreader.core.analytics.AnalyticsService;
import com.zalrinex.bookreader.core.analytics.AnalyticsServiceImpl;
import com.zalrinex.bookreader.core.audio.impl.AudioServiceImpl;
import com.zalrinex.bookreader.core.audio.intf.AudioService;
import com.zalrinex.bookreader.core.bookdetail.impl.BookDetailServiceImpl;
import com.zalrinex.bookreader.core.bookdetail.intf.BookDetailService;
import com.zalrinex.bookreader.core.bookshelf.impl.BookshelfServiceImpl;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfService;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;
import com.zalrinex.bookreader.core.sync.BookshelfSyncPresenter;
import com.zalrinex.bookreader.core.sync.UserLoginObserver;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.core.sync.intf.UserInfoService;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.bookstore.intf.BookStoreService;
import com.zalrinex.bookreader.core.category.impl.CategoryServiceImpl;
import com.zalrinex.bookreader.core.category.intf.CategoryService;
import com.zalrinex.bookreader.core.classify.api.ClassifyPresenter;
import com.zalrinex.bookreader.core.observer.api.ObserverSubject;
import com.zalrinex.bookreader.core.chapter.impl.ChapterServiceImpl;
import com.zalrinex.bookreader.core.chapter.intf.ChapterService;
import com.zalrinex.bookreader.core.comic.impl.ComicServiceImpl;
import com.zalrinex.bookreader.core.comic.impl.ComicSourceParserImpl;
import com.zalrinex.bookreader.core.comic.intf.ComicService;
import com.zalrinex.bookreader.core.comic.intf.ComicSourceParser;
import com.zalrinex.bookreader.core.config.impl.AppConfigServiceImpl;
import com.zalrinex.bookreader.core.config.intf.AppConfigService;
import com.zalrinex.bookreader.core.config.intf.ReadingConfig;
import com.zalrinex.bookreader.core.database.intf.BookDbService;
import com.zalrinex.bookreader.core.database.intf.DatabaseService;
import com.zalrinex.bookreader.core.detail.intf.BookDetailLoader;
import com.zalrinex.bookreader.core.download.DownloadService;
import com.zalrinex.bookreader.core.download.chapter.ChapterSelectService;
import com.zalrinex.bookreader.core.download.DownloadServiceImpl;
import com.zalrinex.bookreader.core.draw.intf.DrawService;
import com.zalrinex.bookreader.core.feedback.impl.FeedbackServiceImpl;
import com.zalrinex.bookreader.core.feedback.intf.FeedbackService;
import com.zalrinex.bookreader.core.font.impl.FontServiceImpl;
import com.zalrinex.bookreader.core.font.intf.FontService;
import com.zalrinex.bookreader.core.history.impl.HistoryServiceImpl;
import com.zalrinex.bookreader.core.history.impl.HistorySyncServiceImpl;
import com.zalrinex.bookreader.core.history.intf.HistoryService;
import com.zalrinex.bookreader.core.history.intf.HistorySyncService;
import com.zalrinex.bookreader.core.http.impl.HttpRequestServiceImpl;
import com.zalrinex.bookreader.core.http.impl.HttpResponseServiceImpl;
import com.zalrinex.bookreader.core.http.intf.HttpRequestService;
import com.zalrinex.bookreader.core.http.intf.HttpResponseService;
import com.zalrinex.bookreader.core.message.impl.MessageServiceImpl;
import com.zalrinex.bookreader.core.message.intf.MessageService;
import com.zalrinex.bookreader.core.notification.NotificationService;
import com.zalrinex.bookreader.core.notification.NotificationServiceImpl;
import com.zalrinex.bookreader.core.push.impl.PushServiceImpl;
import com.zalrinex.bookreader.core.push.impl.PushTokenServiceImpl;
import com.zalrinex.bookreader.core.push.intf.PushService;
import com.zalrinex.bookreader.core.push.intf.PushTokenService;
import com.zalrinex.bookreader.core.ranking.impl.RankingServiceImpl;
import com.zalrinex.bookreader.core.ranking.intf.RankingService;
import com.zalrinex.bookreader.core.reader.impl.ReaderServiceImpl;
import com.zalrinex.bookreader.core.reader.intf.ReaderService;
import com.zalrinex.bookreader.core.readrecord.impl.ReadRecordServiceImpl;
import com.zalrinex.bookreader.core.readrecord.intf.ReadRecordService;
import com.zalrinex.bookreader.core.recommend.impl.RecommendServiceImpl;
import com.zalrinex.bookreader.core.recommend.intf.RecommendService;
import com.zalrinex.bookreader.core.repair.impl.BookRepairServiceImpl;
import com.zalrinex.bookreader.core.repair.intf.BookRepairService;
import com.zalrinex.bookreader.core.search.impl.BookSearchProviderImpl;
import com.zalrinex.bookreader.core.search.intf.BookSearchProvider;
import com.zalrinex.bookreader.core.search.manager.RecommendRepository;
import com.zalrinex.bookreader.core.hotsearch.impl.HotSearchServiceImpl;
import com.zalrinex.bookreader.core.hotsearch.intf.HotSearchService;
import com.zalrinex.bookreader.core.reading.manager.ReadStateTracker;
import com.zalrinex.bookreader.core.share.ShareService;
import com.zalrinex.bookreader.core.share.ShareServiceImpl;
import com.zalrinex.bookreader.core.signin.impl.SignInServiceImpl;
import com.zalrinex.bookreader.core.signin.intf.SignInService;
import com.zalrinex.bookreader.core.storage.impl.CacheServiceImpl;
import com.zalrinex.bookreader.core.storage.impl.PreferenceServiceImpl;
import com.zalrinex.bookreader.core.storage.intf.CacheService;
import com.zalrinex.bookreader.core.storage.intf.PreferenceService;
import com.zalrinex.bookreader.core.task.impl.TaskServiceImpl;
import com.zalrinex.bookreader.core.task.intf.TaskService;
import com.zalrinex.bookreader.core.theme.impl.ThemeServiceImpl;
import com.zalrinex.bookreader.core.theme.intf.ThemeService;
import com.zalrinex.bookreader.core.timer.TimerService;
import com.zalrinex.bookreader.core.timer.TimerServiceImpl;
import com.zalrinex.bookreader.core.update.UpdateService;
import com.zalrinex.bookreader.core.update.UpdateServiceImpl;
import com.zalrinex.bookreader.core.urlmapping.impl.UrlMappingServiceImpl;
import com.zalrinex.bookreader.core.urlmapping.intf.UrlMappingService;
import com.zalrinex.bookreader.core.wallet.impl.WalletServiceImpl;
import com.zalrinex.bookreader.core.wallet.intf.WalletService;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.core.adswitch.api.AdSwitchConfig;
import com.zalrinex.bookreader.core.book.DialogBookService;
import com.zalrinex.bookreader.core.bookaction.api.BookActionTracker;
import com.zalrinex.bookreader.core.datasync.DataSyncService;
import com.zalrinex.bookreader.core.feature.api.FeatureSwitch;
import com.zalrinex.bookreader.core.immersive.ImmersiveController;
import com.zalrinex.bookreader.core.readconfig.api.ReaderStyleConfig;
import com.zalrinex.bookreader.core.session.SessionManager;

import com.zalrinex.bookreader.app.config.ConfigService;
import com.zalrinex.bookreader.core.config.impl.ConfigManager;
import com.zalrinex.bookreader.core.config.intf.IConfigManager;
import com.zalrinex.bookreader.core.taste.impl.TasteManager;
import com.zalrinex.bookreader.core.taste.intf.ITasteManager;
import com.zalrinex.bookreader.core.tastereport.api.TasteReporter;
import com.zalrinex.bookreader.core.pay.manager.PayManager;
import com.zalrinex.bookreader.core.splash.SplashConfig;
import com.zalrinex.bookreader.core.update.version.VersionChecker;
import com.zalrinex.bookreader.core.user.personage.PersonagePresenter;
import com.zalrinex.bookreader.core.user.personage.PersonagePresenterImpl;
import com.zalrinex.bookreader.core.version.intf.VersionManager;
import com.zalrinex.profit.china.ad.api.NativeAdProvider;
import com.zalrinex.profit.china.ad.manager.AdManager;

import java.util.HashMap;

import obnerel.li.net.http.HttpClient;
import obnerel.li.net.http.HttpService;
import obnerel.li.core.api.KeepBrightHelper;
import obnerel.li.xlib.impl.ClassBinderImpl;
import obnerel.li.xlib.impl.MessageChannelImpl;
import obnerel.li.xlib.messaging.MessageChannel;
import obnerel.li.xlib.messaging.Binding;
import obnerel.li.xlib.messaging.ClassBinder;
import obnerel.li.xlib.messaging.TimedTask;
import obnerel.li.xlib.scheduling.HandlerTimer;

/**
 *
 * Core context, access core services of this application.
 */
public class CoreContext extends ClassBinderImpl {

    /**
     * Holder-class idiom: the JVM initializes InstanceHolder, and so runs the constructor below,
     * only when getServices or getInstance first reads INSTANCE. Class initialization runs once
     * under the JVM's initialization lock. Threads racing on that first call therefore all get the
     * same object, and they see the map filled during construction without extra synchronization.
     */
    private static class InstanceHolder {

        /**
         * The only instance: the constructor is private, so the whole binding table below is built
         * once, the first time either accessor runs.
         */
        private static final CoreContext INSTANCE = new CoreContext();
    }

    /**
     * Public, static and not volatile, so any code can overwrite it directly, and a write on one
     * thread is not guaranteed visible to another. It is null until setContext runs. Whatever
     * Context is stored stays reachable for as long as the class is loaded, since nothing here
     * clears it.
     */
    public static Context appContext;

    /**
     * Returns the same object as getInstance, typed as the ClassBinder interface so callers see
     * only the binding API; whichever accessor runs first triggers the constructor and its full
     * set of bindings.
     */
    public static ClassBinder getServices() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Gives the concrete CoreContext type for callers that need more than the ClassBinder view;
     * the object is identical to getServices().
     */
    public static CoreContext getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A plain static write with no null check: a later call replaces the earlier Context, and
     * passing null clears it. It does not create the registry, which stays unbuilt until an
     * accessor runs.
     */
    public static void setContext(Context context) {
        CoreContext.appContext = context;
    }

    /**
     * Returns null if setContext has not yet been called; reading the Context never triggers
     * construction of the registry.
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * Private, so the holder above is the only creator. bindingMap is not declared in CoreContext,
     * so it is the inherited field. The superclass constructor runs first, and replacing the field
     * with a new HashMap here means only the keys put below exist afterwards. HashMap is not
     * thread-safe, but every write here happens inside this constructor during class
     * initialization, before any caller can obtain the instance.
     */
    private CoreContext() {

        // initialize service ClassBinder by add bindings
        bindingMap = new HashMap<>();

        // The pattern most entries follow: the key is the type a caller asks for, the first array
        // names the class that answers it, and the second is a one-slot Binding array whose slot
        // is null. Six keys further down pass null for that whole array instead; do not swap the
        // two forms without knowing how ClassBinderImpl reads them. HashMap.put overwrites any
        // earlier value for the same key, so registering a key twice silently keeps only the later
        // entry.
        bindingMap.put(AppConfigService.class,
                new BindingEntry(
                        new Class[]{AppConfigServiceImpl.class},
                        new Binding[]{null}));

        // Request and response handling are registered under separate keys with separate classes,
        // unlike the HTTP client keys further down, which all name HttpService.
        bindingMap.put(HttpRequestService.class,
                new BindingEntry(
                        new Class[]{HttpRequestServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(HttpResponseService.class,
                new BindingEntry(
                        new Class[]{HttpResponseServiceImpl.class},
                        new Binding[]{null}));

        // This storage cache is unrelated to the obnerel CacheCleaner and CacheManager keys
        // further down; those name obnerel's CacheManager class, not CacheServiceImpl.
        bindingMap.put(CacheService.class,
                new BindingEntry(
                        new Class[]{CacheServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(UrlMappingService.class,
                new BindingEntry(
                        new Class[]{UrlMappingServiceImpl.class},
                        new Binding[]{null}));

        // BookStoreServiceImpl also answers four store loader keys in a loop further down, so
        // changing this class changes what those keys return too.
        bindingMap.put(BookStoreService.class,
                new BindingEntry(
                        new Class[]{BookStoreServiceImpl.class},
                        new Binding[]{null}));

        // BookDetailServiceImpl also answers the BookDetailLoader key further down, so one class
        // backs both the detail service and the detail loader.
        bindingMap.put(BookDetailService.class,
                new BindingEntry(
                        new Class[]{BookDetailServiceImpl.class},
                        new Binding[]{null}));

        // ReadRecordServiceImpl also answers the RecordSelection key further down, so it has to
        // serve as that type as well.
        bindingMap.put(ReadRecordService.class,
                new BindingEntry(
                        new Class[]{ReadRecordServiceImpl.class},
                        new Binding[]{null}));

        // RankingServiceImpl is also the class behind the store's StoreService key further down.
        bindingMap.put(RankingService.class,
                new BindingEntry(
                        new Class[]{RankingServiceImpl.class},
                        new Binding[]{null}));

        // ClassifyPresenter is answered by CategoryServiceImpl, the class that also backs
        // CategoryService on the next entry. Callers take bind's result as the key's type, so a
        // class named for a key has to implement or extend that key. The same holds for every
        // entry below that names a class other than its key.
        bindingMap.put(ClassifyPresenter.class,
                new BindingEntry(new Class[]{CategoryServiceImpl.class}, new Binding[]{null}));
        bindingMap.put(CategoryService.class,
                new BindingEntry(
                        new Class[]{CategoryServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(ChapterService.class,
                new BindingEntry(
                        new Class[]{ChapterServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(DownloadService.class,
                new BindingEntry(
                        new Class[]{DownloadServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(ReaderService.class,
                new BindingEntry(
                        new Class[]{ReaderServiceImpl.class},
                        new Binding[]{null}));

        // Ad display and ad configuration are separate keys with separate classes; the AdManager
        // keys further down are a third, distinct class.
        bindingMap.put(AdvertService.class,
                new BindingEntry(
                        new Class[]{AdvertServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(AdvertConfigService.class,
                new BindingEntry(
                        new Class[]{AdvertConfigServiceImpl.class},
                        new Binding[]{null}));

        // SignInServiceImpl also answers the two AdSwitchConfig keys from the config and sign-in
        // packages further down.
        bindingMap.put(SignInService.class,
                new BindingEntry(
                        new Class[]{SignInServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(TaskService.class,
                new BindingEntry(
                        new Class[]{TaskServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(PreferenceService.class,
                new BindingEntry(
                        new Class[]{PreferenceServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(AnalyticsService.class,
                new BindingEntry(
                        new Class[]{AnalyticsServiceImpl.class},
                        new Binding[]{null}));

        // Three keys name BookshelfServiceImpl: this one, BookshelfStore on the next entry, and
        // the api package's BookshelfStore further down. That class must serve all three types.
        bindingMap.put(BookshelfService.class,
                new BindingEntry(
                        new Class[]{BookshelfServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(BookshelfStore.class,
                new BindingEntry(
                        new Class[]{BookshelfServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(ComicService.class,
                new BindingEntry(
                        new Class[]{ComicServiceImpl.class},
                        new Binding[]{null}));

        // UpdateServiceImpl also answers the three version keys further down. Those pass null as
        // the second argument while this entry passes the one-slot array, so the same class is
        // registered in both forms.
        bindingMap.put(UpdateService.class,
                new BindingEntry(
                        new Class[]{UpdateServiceImpl.class},
                        new Binding[]{null}));

        // The database class itself answers both DatabaseService and BookDbService on the next
        // entry.
        bindingMap.put(DatabaseService.class,
                new BindingEntry(
                        new Class[]{BookDatabase.class},
                        new Binding[]{null}));

        bindingMap.put(BookDbService.class,
                new BindingEntry(
                        new Class[]{BookDatabase.class},
                        new Binding[]{null}));

        bindingMap.put(PushService.class,
                new BindingEntry(
                        new Class[]{PushServiceImpl.class},
                        new Binding[]{null}));
        // Fully qualified because the simple name PushService is already taken by the imported
        // intf interface; both PushService types are answered by PushServiceImpl.
        bindingMap.put(com.zalrinex.bookreader.core.push.service.PushService.class,
                new BindingEntry(new Class[]{PushServiceImpl.class}, new Binding[]{null}));

        bindingMap.put(PushTokenService.class,
                new BindingEntry(
                        new Class[]{PushTokenServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(FeedbackService.class,
                new BindingEntry(
                        new Class[]{FeedbackServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(WalletService.class,
                new BindingEntry(
                        new Class[]{WalletServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(ShareService.class,
                new BindingEntry(
                        new Class[]{ShareServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(FontService.class,
                new BindingEntry(
                        new Class[]{FontServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(RecommendService.class,
                new BindingEntry(
                        new Class[]{RecommendServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(MessageService.class,
                new BindingEntry(
                        new Class[]{MessageServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(HistoryService.class,
                new BindingEntry(
                        new Class[]{HistoryServiceImpl.class},
                        new Binding[]{null}));

        // AccountService is the key QqLogin binds on each sign-in; AccountBindManager and
        // PersonagePresenter, next, have classes of their own.
        bindingMap.put(AccountService.class,
                new BindingEntry(
                        new Class[]{AccountServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(AccountBindManager.class,
                new BindingEntry(
                        new Class[]{AccountBindManagerImpl.class},
                        new Binding[]{null}));

        bindingMap.put(PersonagePresenter.class,
                new BindingEntry(
                        new Class[]{PersonagePresenterImpl.class},
                        new Binding[]{null}));

        bindingMap.put(HistorySyncService.class,
                new BindingEntry(
                        new Class[]{HistorySyncServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(ThemeService.class,
                new BindingEntry(
                        new Class[]{ThemeServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(TimerService.class,
                new BindingEntry(
                        new Class[]{TimerServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(BookRepairService.class,
                new BindingEntry(
                        new Class[]{BookRepairServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(ComicSourceParser.class,
                new BindingEntry(
                        new Class[]{ComicSourceParserImpl.class},
                        new Binding[]{null}));

        // BookshelfSyncPresenter is both key and implementation here, and it also answers the
        // BookshelfSync interface on the next entry.
        bindingMap.put(BookshelfSyncPresenter.class,
                new BindingEntry(
                        new Class[]{BookshelfSyncPresenter.class},
                        new Binding[]{null}));

        bindingMap.put(BookshelfSync.class,
                new BindingEntry(
                        new Class[]{BookshelfSyncPresenter.class},
                        new Binding[]{null}));

        bindingMap.put(UserInfoService.class,
                new BindingEntry(
                        new Class[]{UserLoginObserver.class},
                        new Binding[]{null}));

        // Fully qualified because UserInfoService is already imported from the sync package; both
        // UserInfoService types name UserLoginObserver.
        bindingMap.put(com.zalrinex.bookreader.core.user.intf.UserInfoService.class,
                new BindingEntry(
                        new Class[]{UserLoginObserver.class},
                        new Binding[]{null}));

        bindingMap.put(BookSearchProvider.class,
                new BindingEntry(
                        new Class[]{BookSearchProviderImpl.class},
                        new Binding[]{null}));

        bindingMap.put(AudioService.class,
                new BindingEntry(
                        new Class[]{AudioServiceImpl.class},
                        new Binding[]{null}));

        bindingMap.put(NotificationService.class,
                new BindingEntry(
                        new Class[]{NotificationServiceImpl.class},
                        new Binding[]{null}));


        // one HTTP client under each name the code asks for
        bindingMap.put(HttpService.class,
                new BindingEntry(new Class[]{HttpService.class}, new Binding[]{null}));
        // The imported HttpClient and the one from obnerel.li.net.intf on the next entry are
        // different types, and both name HttpService, the class that also answers the HttpService
        // key above.
        bindingMap.put(HttpClient.class,
                new BindingEntry(new Class[]{HttpService.class}, new Binding[]{null}));
        bindingMap.put(obnerel.li.net.intf.HttpClient.class,
                new BindingEntry(new Class[]{HttpService.class}, new Binding[]{null}));

        // a version manager of its own for each screen that creates one, so a check's answer
        // reaches only the listeners of the screen that asked
        bindingMap.put(VersionManager.class,
                new BindingEntry(new Class[]{UpdateServiceImpl.class}, null));
        // The update package's VersionManager, distinct from the imported one from the version
        // package; both, and VersionChecker next, name UpdateServiceImpl with null as the second
        // argument.
        bindingMap.put(com.zalrinex.bookreader.core.update.intf.VersionManager.class,
                new BindingEntry(new Class[]{UpdateServiceImpl.class}, null));
        bindingMap.put(VersionChecker.class,
                new BindingEntry(new Class[]{UpdateServiceImpl.class}, null));
        bindingMap.put(SplashConfig.class,
                new BindingEntry(new Class[]{SplashConfig.class}, new Binding[]{null}));
        // ConfigManager answers five keys in all: the app package's ConfigService here,
        // IConfigManager next, and the three config types in the loop further down.
        bindingMap.put(ConfigService.class,
                new BindingEntry(new Class[]{ConfigManager.class}, new Binding[]{null}));
        bindingMap.put(IConfigManager.class,
                new BindingEntry(new Class[]{ConfigManager.class}, new Binding[]{null}));
        // the reading taste, its dialog report and its action tracker: one manager
        for (Class<?> taste : new Class[]{ITasteManager.class, TasteReporter.class,
                com.zalrinex.bookreader.core.tasteaction.api.ActionTracker.class}) {
            // The raw Class array lets three unrelated types share one loop; each pass makes a
            // fresh BindingEntry, but all three name TasteManager. The tasteaction ActionTracker
            // among them is a different key from the imported ActionTracker.
            bindingMap.put(taste, new BindingEntry(new Class[]{TasteManager.class}, new Binding[]{null}));
        }
        // one registry of ad placements under both its names
        bindingMap.put(NativeAdProvider.class,
                new BindingEntry(new Class[]{AdManager.class}, new Binding[]{null}));
        // AdManager is both key and class here, and it also answers NativeAdProvider above and the
        // AdProvider key further down.
        bindingMap.put(AdManager.class,
                new BindingEntry(new Class[]{AdManager.class}, new Binding[]{null}));

        // book detail: the detail loader and the trackers it reports to
        bindingMap.put(BookDetailLoader.class,
                new BindingEntry(new Class[]{BookDetailServiceImpl.class}, new Binding[]{null}));
        // This ActionTracker is the one imported from core.action.intf, and it names itself; the
        // tasteaction ActionTracker is a separate key bound to TasteManager in the loop above.
        bindingMap.put(ActionTracker.class,
                new BindingEntry(new Class[]{ActionTracker.class}, new Binding[]{null}));
        // ChapterSelectService, DrawService, ReadingConfig and PayManager each name themselves as
        // the class to create.
        bindingMap.put(ChapterSelectService.class,
                new BindingEntry(new Class[]{ChapterSelectService.class}, new Binding[]{null}));
        bindingMap.put(DrawService.class,
                new BindingEntry(new Class[]{DrawService.class}, new Binding[]{null}));
        bindingMap.put(ReadingConfig.class,
                new BindingEntry(new Class[]{ReadingConfig.class}, new Binding[]{null}));
        bindingMap.put(PayManager.class,
                new BindingEntry(new Class[]{PayManager.class}, new Binding[]{null}));
        // Three AdSwitchConfig types exist: the config and sign-in ones here go to
        // SignInServiceImpl, while the imported adswitch one is bound to itself in the reader
        // loop. Picking the wrong import therefore binds a different class.
        bindingMap.put(com.zalrinex.bookreader.core.config.intf.AdSwitchConfig.class,
                new BindingEntry(new Class[]{SignInServiceImpl.class}, new Binding[]{null}));
        bindingMap.put(com.zalrinex.bookreader.core.signin.intf.AdSwitchConfig.class,
                new BindingEntry(new Class[]{SignInServiceImpl.class}, new Binding[]{null}));
        // RecordSelection shares ReadRecordServiceImpl with the ReadRecordService key above.
        bindingMap.put(com.zalrinex.bookreader.core.record.intf.RecordSelection.class,
                new BindingEntry(new Class[]{ReadRecordServiceImpl.class}, new Binding[]{null}));
        // the my tab and settings: one cache cleaner under both its names
        bindingMap.put(obnerel.li.cache.intf.CacheCleaner.class,
                new BindingEntry(new Class[]{obnerel.li.network.cache.CacheManager.class}, new Binding[]{null}));
        // The obnerel CacheManager is both key and class, and it also answers the CacheCleaner key
        // just above.
        bindingMap.put(obnerel.li.network.cache.CacheManager.class,
                new BindingEntry(new Class[]{obnerel.li.network.cache.CacheManager.class}, new Binding[]{null}));
        // search: one repository of hot words, recommendations, results and history (book detail's too)
        bindingMap.put(RecommendRepository.class,
                new BindingEntry(new Class[]{RecommendRepository.class}, new Binding[]{null}));
        // HotSearchService has its own class, separate from RecommendRepository just above, which
        // names itself.
        bindingMap.put(HotSearchService.class,
                new BindingEntry(new Class[]{HotSearchServiceImpl.class}, new Binding[]{null}));
        // the activation stage under both its names
        bindingMap.put(ActivationInfo.class,
                new BindingEntry(new Class[]{ActivationInfo.class}, new Binding[]{null}));
        // ReadStateTracker, from the reading package, is answered by ActivationInfo rather than by
        // a class of its own, so ActivationInfo must also serve as a ReadStateTracker.
        bindingMap.put(ReadStateTracker.class,
                new BindingEntry(new Class[]{ActivationInfo.class}, new Binding[]{null}));
        // the store: its pages, card changes and featured pages; rankings; topics; its switches
        for (Class<?> key : new Class<?>[]{com.zalrinex.bookreader.core.store.api.StorePageLoader.class,
                com.zalrinex.bookreader.core.store.list.StoreListManager.class,
                com.zalrinex.bookreader.core.pageinfo.api.PageInfoLoader.class,
                com.zalrinex.bookreader.core.store.page.PageLoader.class}) {
            // All four store loader types name BookStoreServiceImpl, the class behind
            // BookStoreService above.
            bindingMap.put(key, new BindingEntry(new Class[]{BookStoreServiceImpl.class}, new Binding[]{null}));
        }
        // The store's StoreService is answered by RankingServiceImpl, the class behind
        // RankingService above.
        bindingMap.put(com.zalrinex.bookreader.core.store.service.StoreService.class,
                new BindingEntry(new Class[]{RankingServiceImpl.class}, new Binding[]{null}));
        for (Class<?> key : new Class<?>[]{com.zalrinex.bookreader.core.config.api.ConfigService.class,
                com.zalrinex.bookreader.core.config.feature.FeatureSwitch.class,
                com.zalrinex.bookreader.core.config.store.StoreConfig.class}) {
            // ConfigService from the api package, the config FeatureSwitch and StoreConfig all
            // name ConfigManager.
            bindingMap.put(key, new BindingEntry(new Class[]{ConfigManager.class}, new Binding[]{null}));
        }
        for (Class<?> key : new Class<?>[]{com.zalrinex.bookreader.core.topic.data.StopImgDataManager.class,
                com.zalrinex.bookreader.core.scroll.ScrollReporter.class,
                com.zalrinex.bookreader.core.store.api.RecyclerLayoutHelper.class}) {
            // Each pass puts the loop variable into a new one-element array, so each of these
            // three types names itself; adding a type to the array registers it the same way.
            bindingMap.put(key, new BindingEntry(new Class[]{key}, new Binding[]{null}));
        }
        bindingMap.put(com.zalrinex.bookreader.core.dialogbook.DialogBookService.class,
                new BindingEntry(new Class[]{com.zalrinex.bookreader.core.observer.DialogBookService.class}, new Binding[]{null}));
        // Three DialogBookService types exist. The dialogbook one above is answered by this
        // observer one, which also names itself here, while the imported core.book one is bound to
        // itself in the reader loop.
        bindingMap.put(com.zalrinex.bookreader.core.observer.DialogBookService.class,
                new BindingEntry(new Class[]{com.zalrinex.bookreader.core.observer.DialogBookService.class}, new Binding[]{null}));
        // the shelf tab: its cloud shelf and the book read last
        bindingMap.put(com.zalrinex.bookreader.core.shelfsync.intf.ShelfApiService.class,
                new BindingEntry(new Class[]{com.zalrinex.bookreader.core.shelfsync.intf.ShelfApiService.class}, new Binding[]{null}));
        // ReadTaskManager, like ShelfApiService above it, names itself as the class to create.
        bindingMap.put(com.zalrinex.bookreader.core.readtask.intf.ReadTaskManager.class,
                new BindingEntry(new Class[]{com.zalrinex.bookreader.core.readtask.intf.ReadTaskManager.class}, new Binding[]{null}));
        // The third key backed by BookshelfServiceImpl.
        bindingMap.put(com.zalrinex.bookreader.core.bookshelf.api.BookshelfStore.class,
                new BindingEntry(new Class[]{BookshelfServiceImpl.class}, new Binding[]{null}));
        // AdProvider joins NativeAdProvider and AdManager as a third key naming AdManager.
        bindingMap.put(com.zalrinex.profit.china.ad.provider.AdProvider.class,
                new BindingEntry(new Class[]{AdManager.class}, new Binding[]{null}));
        // the tab state: one subject under both its names
        bindingMap.put(ObserverSubject.class,
                new BindingEntry(new Class[]{com.zalrinex.bookreader.core.state.api.ObserverSubject.class}, new Binding[]{null}));
        // The state package's ObserverSubject names itself, and it also answers the imported
        // observer package's ObserverSubject above.
        bindingMap.put(com.zalrinex.bookreader.core.state.api.ObserverSubject.class,
                new BindingEntry(new Class[]{com.zalrinex.bookreader.core.state.api.ObserverSubject.class}, new Binding[]{null}));

        // a fresh timer for each caller: a running timer refuses a second start
        bindingMap.put(TimedTask.class,
                new BindingEntry(
                        new Class[]{HandlerTimer.class},
                        null));

        // the reader: its book, settings, switches and trackers, one each
        for (Class<?> reader : new Class[]{DialogBookService.class, FeatureSwitch.class,
                ReaderStyleConfig.class, AdSwitchConfig.class, SessionManager.class,
                ImmersiveController.class, BookActionTracker.class, DataSyncService.class}) {
            // Each of the eight types names itself. The imports decide which package's
            // DialogBookService, FeatureSwitch and AdSwitchConfig these are; the same-named types
            // from other packages are bound to other classes above.
            bindingMap.put(reader, new BindingEntry(new Class[]{reader}, new Binding[]{null}));
        }
        // Fully qualified since ReportManager is not imported; it names itself like the reader
        // entries.
        bindingMap.put(com.zalrinex.bookreader.core.feedback.report.ReportManager.class, new BindingEntry(
                new Class[]{com.zalrinex.bookreader.core.feedback.report.ReportManager.class}, new Binding[]{null}));
        // a fresh wake lock and worker channel for each caller
        bindingMap.put(KeepBrightHelper.class,
                new BindingEntry(new Class[]{KeepBrightHelper.class}, null));
        // One of six keys registered with null in place of the Binding array: the three version
        // keys, TimedTask, KeepBrightHelper and this one. MessageChannel is the interface key, and
        // MessageChannelImpl is the class that answers it.
        bindingMap.put(MessageChannel.class,
                new BindingEntry(new Class[]{MessageChannelImpl.class}, null));
    }
}
