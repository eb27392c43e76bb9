/*
 * Decides on the welcome screen whether a splash advert is shown, by keeping a local cache of
 * advert images in step with the server, and also loads the friend and community group lists and
 * starts the IM login. downloadSplashImage() fetches adverts of type 2 and compares them with the
 * adverts stored through LitePal. It then either reports to the view at once or hands the list to
 * a download chain. The chain downloads one image at a time, using the shared fields currentIndex
 * and advertList. Each image's advert is saved with its local path, and the next download starts
 * only from the previous success callback. Each branch of the check ends by calling isNeed2Splash
 * on the view, either directly or after the chain.
 */
package com.sysaza.app.page.presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.CommunityGroup;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.WelcomeActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VVP2PProvider;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.litepal.LitePal;

public class WelcomePresenter extends BasePresenter {

    private final WelcomeActivity mView;
    private final SystemModel systemModel;
    private final FileModel fileModel;
    private final FriendModel friendModel;
    private final UserModel userModel;
    /**
     * Position in advertList of the image being downloaded; downloadSplashImage(List) sets both
     * fields, and only the download success callback advances the index.
     */
    private int currentIndex;
    private List<Advert> advertList;

    public WelcomePresenter(WelcomeActivity view) {
        mView = view;
        systemModel = new SystemModel();
        fileModel = new FileModel();
        friendModel = new FriendModel();
        userModel = new UserModel();
    }

    public void downloadSplashImage() {
        // The server list decides whether the cached splash images are still current.
        systemModel.getAdvert(2, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> response) {
                boolean needDownloadImage = false;
                boolean needDownloadFile = false;

                // Adverts saved by earlier download runs; each holds the local path of its image
                // file.
                List<Advert> localList = LitePal.findAll(Advert.class);

                if (ListUtils.isListNotEmpty(localList)) {
                    if (ListUtils.isListNotEmpty(response.data)) {

                        // A different count means adverts were added or removed, so the whole set
                        // is downloaded again without comparing fields.
                        if (localList.size() == response.data.size()) {
                            try {
                                // Both lists are sorted with the same comparator so entries line
                                // up by position: local ids 3,5 and remote ids 5,3 end up in the
                                // same order and are then compared pair by pair.
                                response.data.sort(new Advert.AdvertIdAscComparator());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            localList.sort(new Advert.AdvertIdAscComparator());
                            for (int i = 0; i < response.data.size(); i++) {
                                // Any difference at the same position in id, order number, create
                                // date or update date marks the cache as stale.
                                if (response.data.get(i).getAdvertId() != localList.get(i).getAdvertId() ||
                                        response.data.get(i).getOrderNum() != localList.get(i).getOrderNum() ||
                                        !TextUtils.equals(response.data.get(i).getCreateDate(), localList.get(i).getCreateDate()) ||
                                        !TextUtils.equals(response.data.get(i).getUpdateDate(), localList.get(i).getUpdateDate())) {
                                    needDownloadImage = true;
                                    break;
                                }
                            }

                            // The data matches, so each cached image file must still exist and be
                            // readable; one missing file forces a full download.
                            if (!needDownloadImage) {
                                for (int i = 0; i < localList.size(); i++) {
                                    if (!new File(localList.get(i).getLocalPath()).exists()
                                            || !new File(localList.get(i).getLocalPath()).canRead()) {
                                        needDownloadFile = true;
                                        break;
                                    }
                                }
                            }

                            // The cache is current, so the view decides on the splash from whether
                            // this is the first use.
                            if (!needDownloadImage && !needDownloadFile) {
                                mView.isNeed2Splash(UserUtils.getInstance().isFirstUse());
                            } else {
                                downloadSplashImage(response.data);
                            }
                        } else {
                            downloadSplashImage(response.data);
                        }
                    } else {
                        // The server returned no adverts: the local cache is left as it is, and
                        // the splash choice falls back to first use.
                        mView.isNeed2Splash(UserUtils.getInstance().isFirstUse());
                    }
                } else {
                    // Nothing is cached yet: download whatever the server returned, or fall back
                    // to first use when that is empty too.
                    if (ListUtils.isListNotEmpty(response.data)) {
                        downloadSplashImage(response.data);
                    } else {
                        mView.isNeed2Splash(UserUtils.getInstance().isFirstUse());
                    }
                }
            }
        });
    }


    /**
     * Restarts the chain. Old files and records are removed first so no earlier advert survives,
     * then the index is reset and the first image is requested. The list must be non-empty,
     * because downloadImage reads the element at index 0.
     */
    public void downloadSplashImage(List<Advert> advertList) {
        deleteSplashImage();
        currentIndex = 0;
        this.advertList = advertList;
        downloadImage();
    }

    private void downloadImage() {
        Advert advert = advertList.get(currentIndex);
        // The pictures directory is created if missing, then looked up again; the download starts
        // only if it now exists.
        File dirFile = mView.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dirFile != null && !dirFile.exists()) {
            dirFile.mkdirs();
        }

        File directory = mView.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (directory != null && directory.exists()) {
            String filePath = directory.getAbsolutePath() + File.separator;
            // Each image gets a new name from DateUtils.getTimestamp() with a .jpg suffix.
            String fileName = DateUtils.getTimestamp() + ".jpg";
            fileModel.downloadFile(advert.getImageUrl(), new FileCallback(filePath, fileName) {
                @Override
                public void onSuccess(Response<File> response) {
                    // The advert is saved only when a file came back; with a null body that advert
                    // gets no database row, but the chain still moves on.
                    if (response.body() != null) {
                        advert.setLocalPath(response.body().getAbsolutePath());
                        advert.save();
                    }
                    // Downloads run one after another. The next one starts only here, and after
                    // the last one the view is told to show the splash.
                    currentIndex++;
                    if (currentIndex < advertList.size()) {
                        downloadImage();
                    } else {
                        mView.isNeed2Splash(true);
                    }
                }

                @Override
                public void onError(Response<File> response) {
                    // A failed download discards every image of this run, so a partial set is not
                    // kept, and the splash choice falls back to first use.
                    deleteSplashImage();
                    mView.isNeed2Splash(UserUtils.getInstance().isFirstUse());
                }
            });
        } else {
            // With no usable external directory, the same fallback as a failed download applies.
            deleteSplashImage();
            mView.isNeed2Splash(UserUtils.getInstance().isFirstUse());
        }
    }


    /**
     * Deletes each cached image file that exists, then all Advert rows, so files and database are
     * cleared together.
     */
    private void deleteSplashImage() {
        List<Advert> localList = LitePal.findAll(Advert.class);
        if (ListUtils.isListNotEmpty(localList)) {
            for (int i = 0; i < localList.size(); i++) {
                File localFile = new File(localList.get(i).getLocalPath());
                if (localFile.exists()) {
                    localFile.delete();
                }
            }
        }
        LitePal.deleteAll(Advert.class);
    }

    /**
     * Sends the friend request and then the community group request straight away; their responses
     * can arrive in either order. The view's onGetFriendRemarkSuccess runs even after a token
     * error, once the user has been logged out.
     */
    public void selectFriendList() {
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> response) {
                mView.dismiss();
                // An invalid token logs the user out instead of storing the list.
                if(response.code == RequestCode.TOKEN_INVALID ){
                    UserUtils.getInstance().logout();
                }else{
                    UserUtils.getInstance().setFriendList(response.getData());
                }
                mView.onGetFriendRemarkSuccess();
            }
        });

        selectGroupList();
    }

    public void selectGroupList(){
        // Without user info, or with zone id 0, no group request is sent.
        if(UserUtils.getInstance().getUserinfo() == null || UserUtils.getInstance().getUserinfo().getZoneId() == 0){
            return ;
        }
        userModel.selectCommunityGroupList(UserUtils.getInstance().getUserinfo().getZoneId(), new JsonCallback<BaseData<List<CommunityGroup>>>() {
            @Override
            public void onResponse(BaseData<List<CommunityGroup>> response) {
                UserUtils.getInstance().setCommunityChatGroupList(response.getData());
            }
        });
    }
    /**
     * Logs in to the IM service with the stored user's rainbow id, so user info must be set before
     * this is called. Both observers end with onIMLoginFinish. The first logs the app user out;
     * the second logs the VV P2P provider in with the IM client's local user uid.
     */
    public void imLogin(){
        String username = UserUtils.getInstance().getUserinfo().getRainbowId();
        String password = "YOUR_IM_PASSWORD";
        LoginHelper.Login$CheckUpdateAsyc lca4Test = new LoginHelper.Login$CheckUpdateAsyc(mView, LoginHelper.constructLoginInfo(mView, username, password) , new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                UserUtils.getInstance().logout();
                mView.onIMLoginFinish();
            }
        }, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                VVP2PProvider.getInstance(MyApplication.getInstance()).login(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
                mView.onIMLoginFinish();
            }
        });
        lca4Test.execute();

    }
}
