/*
 * Supports the user-info screen with three jobs: loading a cached region list for a picker, saving
 * profile edits, and uploading a new avatar. loadAreas parses the cached area JSON on an io
 * thread. It keeps the parsed areas and, for each area, the list of city names, and both are read
 * through the two getters. updateUserInfo sends edits, copies the reply into the shared LoginBean
 * instance, stores it and notifies the view. uploadAvatar fetches an upload token, compresses
 * oversized images and puts the file to Qiniu storage. When that succeeds it calls updateUserInfo
 * with the stored key, so the avatar change goes through the same save path.
 */
package com.renvarex.mizi.ui.user.presenter;

import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.AreaBean;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.UploadTokenBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.user.contract.UserInfoContract;
import com.renvarex.mizi.util.BeanCopyUtil;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.FileUtil;
import com.renvarex.mizi.util.LogUtil;
import com.renvarex.mizi.util.QiniuUploadUtils;
import com.renvarex.mizi.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

public class UserDataPresenter extends BasePresenter<UserInfoContract.UserInfoView> implements UserInfoContract.Presenter {
    private final String TAG = "UserDataPresenter";

    /**
     * Holds the areas parsed by the last loadAreas and stays empty until one arrives. The map step
     * replaces it on the io thread.
     */
    private List<AreaBean> areaList = new ArrayList<>();
    /**
     * City names per area, index-aligned with areaList: element i holds the names of the cities of
     * areaList.get(i). It stays empty until loadAreas delivers its result on the main thread.
     */
    private List<List<String>> areaNameList = new ArrayList<>();

    /**
     * Set from the token response inside uploadAvatar and read by the upload step that follows. It
     * is null before the first token arrives.
     */
    private UploadTokenBean uploadToken;

    public void loadAreas() {
        Observable.create(new ObservableOnSubscribe<List<AreaBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AreaBean>> e) throws Exception {
                // Reads the cached area JSON stored under the key "area". A malformed string makes
                // parseAreas throw, and the error consumer turns that into a toast.
                String areaStr = FileUtil.readCache(MiziApplication.getInstance(), "area");
                e.onNext(parseAreas(areaStr));
            }
        }).map(new Function<List<AreaBean>, List<List<String>>>() {
            @Override
            public List<List<String>> apply(List<AreaBean> areaList) throws Exception {
                // The parsed list is stored before the names are built, so getAreaList returns it
                // even if building the names fails afterwards.
                UserDataPresenter.this.areaList = areaList;
                List<List<String>> options = new ArrayList<>();
                // Example: two areas whose cities are [A, B] and [C] produce [[A, B], [C]].
                for (int i = 0; i < areaList.size(); i++) {
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < areaList.get(i).getCity().size(); j++) {
                        list.add(areaList.get(i).getCity().get(j).getName());
                    }
                    options.add(list);
                }
                return options;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<List<String>>>() {
            @Override
            public void accept(List<List<String>> options) throws Exception {
                areaNameList = options;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure while reading, parsing or mapping ends here with a toast, and
                // areaNameList keeps its previous contents.
                ToastUtil.showShortToast(MiziApplication.getContext().getString(R.string.area_parse_failed));
            }
        });
    }

    public List<AreaBean> getAreaList() {
        return areaList;
    }

    public List<List<String>> getAreaNameList() {
        return areaNameList;
    }

    /**
     * Saves profile edits and refreshes the locally stored login from the server's reply;
     * uploadAvatar also uses it to save the avatar key.
     */
    public void updateUserInfo(Map<String, Object> params) {
        addDisposable(apiStores.updateUserInfo(params).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber(mView) {
                    @Override
                    public void onNext(Object o) {
                        handleLogin((LoginBean) o);
                    }

                    public void handleLogin(LoginBean loginBean) {
                        super.onNext(loginBean);
                        if (loginBean != null) {
                            try {
                                // Fields of the reply are copied into the LoginBean singleton, and
                                // that singleton, not the reply, is then stored and passed to the
                                // view.
                                BeanCopyUtil.copyNonNullFields(LoginBean.getInstance(), loginBean);
                                LoginBean instance = LoginBean.getInstance();
                                LoginDao.updateLogin(instance);
                                UserDataPresenter.this.mView.onUserInfoUpdated(instance);
                            } catch (Exception e) {
                                // If copying or storing throws, the error is only logged and
                                // onUserInfoUpdated is not reached.
                                LogUtil.e(TAG, e.getMessage());
                            }
                        }
                    }
                }));
    }

    public void uploadAvatar(final String path) {
        // The upload dialog is shown before the token request and hidden only after a successful
        // upload.
        mView.showUploadProgress();
        // The token request names the file "avatar".
        Map<String, Object> params = new ArrayMap<>();
        params.put("filename", "avatar");
        // This response is not passed through handleResult, so the CommonResponse wrapper is
        // opened here by hand with getData.
        addDisposable(apiStores.getUploadInfo(params).flatMap(new Function<CommonResponse<UploadTokenBean>, Flowable<String>>() {
            @Override
            public Flowable<String> apply(CommonResponse<UploadTokenBean> uploadTokenBeanCommonResponse) throws Exception {
                // Kept in the field so the later upload step, which receives only the file, can
                // read the root path and the token.
                uploadToken = uploadTokenBeanCommonResponse.getData();
                // Re-emits the path captured by uploadAvatar so the next step can check the image.
                return Flowable.just(path);
            }
        }).map(new Function<String, File>() {
            // If the file cannot be decoded, decodeFile returns null, and the resulting exception
            // reaches onError, which reports onUploadFailed(false).
            @Override
            public File apply(String path) throws Exception {
                // images larger than 2000px on either side are compressed before upload
                if (BitmapFactory.decodeFile(path).getWidth() > 2000 || BitmapFactory.decodeFile(path).getHeight() > 2000) {
                    // Example: a 3000x1500 image is over the width limit, so Luban compresses it
                    // and the first file of its result is uploaded. A 2000x2000 image is over
                    // neither limit and is uploaded unchanged.
                    return Luban.with(MiziApplication.getContext()).load(path).get().get(0);
                }
                return new File(path);
            }
        }).subscribeOn(Schedulers.io()).subscribeWith(new CommonSubscriber(mView, false) {
            @Override
            public void onNext(Object o) {
                uploadFile((File) o);
            }

            public void uploadFile(File file) {
                // The object key is the token's root path, then /matter/pic/, a number from
                // generateOrderNo and .jpg. For root r and number n that gives r/matter/pic/n.jpg.
                QiniuUploadUtils.getUploadManager().put(file, uploadToken.getRootPath() + "/matter/pic/" + CommonUtils.generateOrderNo() + ".jpg", uploadToken.getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // On success the stored key becomes the new avatar value through
                        // updateUserInfo. On a storage failure the view gets onUploadFailed(true),
                        // while token, decoding or compression errors report false.
                        if (info.isOK()) {
                            // The progress dialog is hidden before the profile save begins, so
                            // that request runs without it.
                            UserDataPresenter.this.mView.hideUploadProgress();
                            Map<String, Object> params = new HashMap<>();
                            params.put("avatar", key);
                            updateUserInfo(params);
                        } else {
                            UserDataPresenter.this.mView.onUploadFailed(true);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // Progress is scaled to at most 90, for example half uploaded gives
                        // (int)(0.5 * 100 * 0.9) = 45, and a finished upload gives 90.
                        UserDataPresenter.this.mView.updateUploadProgress((int) (percent * 100 * 0.9f));
                    }
                }, null));
            }

            @Override
            public void onError(Throwable e) {
                // Errors raised before the storage upload, from the token request, decoding or
                // compression, land here and pass false to the view.
                super.onError(e);
                UserDataPresenter.this.mView.onUploadFailed(false);
            }
        }));
    }

    //region parse area json
    private ArrayList<AreaBean> parseAreas(String data) throws JSONException {
        // Each array element is turned back into text and mapped onto AreaBean with Gson. An
        // element that is not an object gives null from optJSONObject and fails on toString.
        ArrayList<AreaBean> list = new ArrayList<>();
        JSONArray array = new JSONArray(data);
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            list.add(gson.fromJson(array.optJSONObject(i).toString(), AreaBean.class));
        }
        return list;
    }
    //endregion
}
