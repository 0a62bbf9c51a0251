/*
 * Drives the payment hand-off through one process-wide singleton. CreatParameters copies a
 * WXPayParamsResponse into fields and a map, and start reads those same fields, so start must come
 * after CreatParameters or it sends the empty-string defaults. start first checks that two
 * packages are installed. With both, it calls WXpay.Start; without the second, saveApk copies a
 * bundled APK from assets to external storage and start asks the system installer to open it;
 * without the first, it only shows a toast. Every path except the WXpay call closes the
 * DialogManager loading dialog.
 */
package com.veltanex.channel.paytend.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.paytend.safepayplug.WXpay;
import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.response.pay.WXPayParamsResponse;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class Method {
    /**
     * These order fields are overwritten by each CreatParameters call and read by start; start
     * sends the empty-string defaults if it runs first.
     */
    String out_trade_no = "";
    String merchantId = "";
    String total_fee = "";
    String sub_mch_notify_url = "";
    String body = "";
    String nonce_str = "";
    String sign = "";
    /**
     * saveApk sets apk_path and sdcard; copyApkFromAssets writes under apk_path, and start builds
     * the installer URI from it.
     */
    String apk_path;
    Map<String, Object> mMap = null;
    String sdcard;
    /**
     * Set on every start call; saveApk reads the assets through it, so start must run before
     * saveApk.
     */
    Context mContext;
    private static Method mMethod;
    private String wxPackname = "com.tencent.mm";

    private Method(){
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
    /**
     * Creates the shared instance on the first call and returns that same instance afterwards, so
     * fields set by CreatParameters are still there when start runs on a later call.
     */
    public static Method getMethod() {
        if (mMethod == null) {
            mMethod = new Method();
        }
        return mMethod;
    }

    /**
     * 将参数封装到map中并送回
     */
    public Map<String, Object> CreatParameters(WXPayParamsResponse data) {
        this.out_trade_no = data.getOut_trade_no();
        this.merchantId = data.getMerchantId();
        this.total_fee = data.getTotal_fee();
        this.sub_mch_notify_url = data.getSub_mch_notify_url();
        this.body = data.getBody();
        this.nonce_str = data.getNonce_str();
        // The map is rebuilt on every call, so it holds only the current response's values; the
        // same values also go into the fields that start uses.
        mMap = new HashMap<String, Object>();
        mMap.put("out_trade_no", out_trade_no);
        mMap.put("merchantId", merchantId);
        mMap.put("total_fee", total_fee);
        mMap.put("sub_mch_notify_url", sub_mch_notify_url);
        mMap.put("body", body);
        mMap.put("nonce_str", nonce_str);
        // The sign is taken as delivered in the response and is not recomputed here.
        this.sign = data.getSign();
        mMap.put("sign", sign);
        return mMap;
    }

    public void start(Context context) {
        mContext = context;
        // The app named by wxPackname must be installed first; otherwise only the final else runs,
        // closing the dialog and showing a toast.
        if (isAvilible(context, wxPackname)) {
            if (isAvilible(context, "com.paytend.safepay")) {
                WXpay wxpay = WXpay.getWxpay(context);
                // WXpay.Start takes merchantId before out_trade_no, so the argument order must
                // match its signature, not the map's insertion order.
                wxpay.Start(merchantId, out_trade_no, total_fee, sub_mch_notify_url,
                        body, nonce_str, sign);

            }
            else{
                try {
                    // saveApk returns false when the asset copy hit an IOException; any other
                    // exception it throws lands in the catch below, which shows the same toast.
                    boolean is_save = saveApk();
                    if (is_save == true) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // This path must match where copyApkFromAssets wrote the file: apk_path
                        // plus the fixed name PaytendSafePay.apk.
                        intent.setDataAndType(Uri.parse("file://" + apk_path+"/PaytendSafePay.apk"),
                                "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "请安装聚财通安全支付", Toast.LENGTH_SHORT).show();
                    }
                    // Reached whether the installer was launched or the toast was shown, so the
                    // loading dialog is closed on both outcomes.
                    DialogManager.getInstance().closeLoadingDialog();
                } catch (Exception e) {
                    Toast.makeText(context, "请安装聚财通安全支付", Toast.LENGTH_SHORT).show();
                    DialogManager.getInstance().closeLoadingDialog();
                }

            }
        } else {
            DialogManager.getInstance().closeLoadingDialog();
            ToastUtil.showToast(context, "请先安装微信", Toast.LENGTH_SHORT);
        }


    }

    // TreeMap的排序是有序（递增）
    private String getCommonSign(Map<String, Object> map, String second_key) {
        String sign = null;
        StringBuffer sb = new StringBuffer();
        TreeMap<String, Object> treemap = new TreeMap<String, Object>();
        treemap.putAll(map);
        Set<String> set = treemap.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = String.valueOf(treemap.get(key));
            boolean isNul = (value == null || value.equals("") ||
                    value.equals("null"));

            if (isNul == false) {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(value.toString());
            }
        }

        sb.append("&key=");
        sb.append(second_key);
        String sign_str = sb.toString();
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = digester.digest(sign_str.substring(1).getBytes("UTF-8"));
            String generatedChecksum = bytesToHexStr(md5Bytes);
            sign = generatedChecksum.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }

    private String bytesToHexStr(byte[] bcd) {
        return bytesToHexStr(bcd, 0, bcd.length);
    }

    private String bytesToHexStr(byte[] bcd, int start, int len) {
        StringBuffer s = new StringBuffer();
        String format = "%02x";
        for (int i = start; i < start + len; i++) {
            byte b = bcd[i];
            s.append(String.format(format, b));
        }
        return s.toString();
    }

    private String getRandomStr(int leng) {
        String allChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer codes = new StringBuffer();
        Random rnd =new Random();
        // 从62个的数字或字母中选择
        for (int i = 0; i < leng; i++) {
            codes.append( allChar.charAt( rnd.nextInt(allChar.length()) ));
        }
        return codes.toString();
    }

    /**
     * 将软件包保存的到sdcard
     * */
    private boolean saveApk() throws Exception {
        // For example, with storage mounted at /storage/emulated/0, apk_path becomes
        // /storage/emulated/0/paytend_wx/saveApk; when storage is not mounted, the fixed
        // /mnt/sdcard root is used instead.
        boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            sdcard = "/mnt/sdcard";
        }
        apk_path = sdcard + "/paytend_wx/saveApk";
        return copyApkFromAssets(mContext,"PaytendSafePay.apk",apk_path);

    }
    /**
     * 复制asset目录下的文件到某目录下
     * apk_path为保存apk的路径
     * */
    private boolean copyApkFromAssets(Context context, String apkName, String path) {
        boolean copyIsFinish = false;
        try {
            // This works on the apk_path field rather than the path argument, so saveApk must set
            // apk_path before calling it.
            File fileDir = new File(apk_path);
            if (!fileDir.exists()){
                fileDir.mkdirs();
            }
            File file = new File(apk_path);
            if(!file.exists()){
                file.createNewFile();
            }
            File file2 = new File(apk_path, "PaytendSafePay.apk");
            if (!file2.exists()){
                file2.createNewFile();
            }
            // The named asset is copied in 1024-byte chunks into apk_path/PaytendSafePay.apk.
            // FileOutputStream truncates the file, so an earlier copy is overwritten.
            InputStream is = context.getAssets().open(apkName);
            FileOutputStream fos = new FileOutputStream(file2);
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
            // Set only after the whole copy and both close calls have finished; any IOException
            // leaves it false.
            copyIsFinish = true;
        } catch (IOException e) {
        }
        return copyIsFinish;
    }


    /**
     * 检测该包名所对应的应用是否存在
     *
     * @param packageName
     * @return
     */
    private boolean isAvilible(Context context, String packageName) {
        // Lists every installed package with flags 0 and compares by exact package name; a null
        // list leaves packageNames empty, so the result is false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名

        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

}
