package com.huawei.gameservice.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.huawei.gameservice.sdk.api.GameServiceConfig;
import com.huawei.gameservice.sdk.manager.UserInfoStore;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Static helpers for reflection, encryption, device and network information, package checks, APK
 * installation and resource lookup. Only copyAndVerifyApk uses the Context held by an instance.
 */
public final class SdkCommonUtil
{
    /**
     * The context of the current Activity
     */
    private Context context;

    public SdkCommonUtil(Context context)
    {
        this.context = context;
    }

    /**
     * Gets element type.
     * 
     * @param field the field
     * @return the element type
     */
    public static Class getElementType(Field field)
    {
        Class type = null;
        
        if (Map.class.isAssignableFrom(field.getType()))
        {
            type = getTypeArgument(field, 1);
        }
        else if (List.class.isAssignableFrom(field.getType()))
        {
            type = getTypeArgument(field, 0);
        }
        
        return type;
    }
    
    /**
     * Gets type argument.
     * 
     * @param field the field
     * @param position index of the type argument
     * @return the type argument
     */
    private static Class getTypeArgument(Field field, int position)
    {
        Class type = null;
        Type fc = field.getGenericType();
        
        if (fc instanceof ParameterizedType)
        {
            ParameterizedType pt = (ParameterizedType)fc;
            Type[] genericType = pt.getActualTypeArguments();
 
            try
            {
                if (genericType != null && genericType.length > position)
                {
                    if (genericType[position] instanceof Class)
                    {
                        type = (Class)genericType[position];
                    }
                    else
                    {
                        String clazzName = genericType[position].toString();
                        int startIndex = clazzName.indexOf("class ");
                        
                        if (startIndex < 0)
                        {
                            startIndex = 0;
                        }
                        
                        int endIndex = clazzName.indexOf("<");
                        if (endIndex < 0)
                        {
                            endIndex = clazzName.length();
                        }
                        
                        type = Class.forName(clazzName.substring(startIndex, endIndex));
                    }
                }
            }
            catch (Exception e)
            {
                LogUtil.e("ReflectUtil", "getType exception", e);
            }
        }

        return type;
    }

    /**
     * Get the FileProvider Authority
     * 
     * @return the FileProvider Authority
     */
    private static String getFileProviderAuthority()
    {
        String authority = GameServiceConfig.getInstance().getFileProviderName();
        
        if (StringUtil.isNull(authority))
        {
            authority = DeviceInfoUtil.getCachedPackageName() + ".installnewtype.provider";
        }
        
        return authority;
    }

    /**
     * Encrypts the data with a key built from a locally stored token
     * 
     * @param data data to be encrypted
     * @return Encrypted data
     */
    public static String encrypt(String data) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        String encryptStr = "";
        if (!TextUtils.isEmpty(data))
        {
            // Query the additional token from SharedPreferences
            UserInfoStore store = UserInfoStore.getInstance();
            SharedPreferences sharedPreferences = store.getPreferences();
            String additionalToken = sharedPreferences.getString("OxSb13_2d", null);

            // If no additional token, generate such token. And save to SharedPreference
            if (additionalToken == null)
            {
                SecureRandom sr = new SecureRandom();
                additionalToken = String.valueOf(sr.nextLong());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("OxSb13_2d", additionalToken).commit();
            }
            StringBuffer sb = new StringBuffer();
            sb.append(offsetChars("NikHweTd")).append(additionalToken);
            String key = sb.toString();

            byte[] secretArray = AES128_ECB.encode(StringUtil.getUTF8Bytes(data), 0, StringUtil.getUTF8Bytes(key), 0);
            encryptStr = bytesToHex(secretArray);
        }
        return encryptStr;
    }

    /**
     * Build a '|' separated string of the parameters, device model and network information
     * 
     * @param params request parameters
     * @param timestamp Timestamp
     * @param salt salt
     * @param context Context of the current activity
     * @return the joined string
     */
    public static String buildCallInfo(String params, long timestamp, long salt, Context context)
    {
        String paramsTmp = params.replace("|", "_");

        StringBuilder builder = new StringBuilder();
        builder.append(paramsTmp).append("|");
        builder.append(timestamp).append("|");
        builder.append(salt).append("|");

        // Building Device Information
        builder.append(DeviceInfoUtil.getModel()).append("|");

        // Building Network Information
        int networkType = getNetworkType(context);
        builder.append(networkType).append("|");
        String extraInfo = "";
        // Extra info is only read for mobile and other connected types, never for "not connected"
        // (0) or Wi-Fi (1). If getExtraInfo returns null, StringBuilder appends the text "null".
        if (!(networkType == 0 || networkType == 1))
        {
            NetworkInfo networkInfo = getActiveNetworkInfo(context);
            if (networkInfo != null)
            {
                extraInfo = networkInfo.getExtraInfo();
            }
        }
        builder.append(extraInfo);
        return builder.toString();
    }

    /**
     * To screen sensitive information using a regular expression
     * 
     * @param inputStr Text that needs to be filtered, it can't be empty
     * @param regex String array of regular expressions
     * @return Filtered text
     */
    public static String maskSensitiveInfo(String inputStr, String[] regex)
    {
        String outputStr = inputStr;
        for (int i = 0; i < regex.length; i++)
        {
            Pattern pattern = Pattern.compile(regex[i]);
            Matcher matcher = pattern.matcher(outputStr);

            while (matcher.find())
            {
                outputStr = outputStr.replace(matcher.group(1), "******");
            }
        }
        return outputStr;
    }

    /**
     * convert Bytes to Hex String
     * 
     * @param byteArray Byte Array
     * @return a Hex String
     */
    private static String bytesToHex(byte[] byteArray)
    {
        StringBuffer sb = new StringBuffer();
        if (byteArray == null)
        {
            return null;
        }
        else
        {
            for (byte byteValue : byteArray)
            {
                String hexStr = Integer.toHexString(byteValue & 0xFF);
                
                if (hexStr.length() == 1)
                {
                    hexStr = '0' + hexStr;
                }
                
                sb.append(hexStr.toUpperCase(Locale.US));
            }
            
            return sb.toString();
        }
    }

    /**
     * Install the APK
     * 
     * @param context Context of the current activity
     * @param apkPath APK file path
     */
    @SuppressLint("InlinedApi")
    public static void installApk(Context context, String apkPath)
    {
        if(!StringUtil.isNull(apkPath))
        {
            File apkFile = new File(apkPath);

            try
            {
                if(!apkFile.setExecutable(true, false))
                {
                    LogUtil.e("PackageUtil", "setExecutable failed");
                }

                if(!apkFile.setReadable(true, false))
                {
                    LogUtil.e("PackageUtil", "setReadable failed");

                }

                if(!apkFile.setWritable(true, true))
                {
                    LogUtil.e("PackageUtil", "setWritable failed");
                }
            }
            catch(Exception e)
            {
                LogUtil.e("PackageUtil", "set the install APK executable exception");
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && DeviceInfoUtil.getTargetSdkVersion() >= Build.VERSION_CODES.N)
            {
                String authority = getFileProviderAuthority();
                Uri apkUri = FileProvider.getUriForFile(context, authority, apkFile);

                if(apkUri != null)
                {
                    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE).setData(apkUri);
                    if(!(context instanceof Activity))
                    {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }
                else
                {
                    LogUtil.e("PackageUtil", "install the package exception, the install uri is null:" + authority);
                }
            }
            else
            {
                Intent intent = new Intent();
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if(!(context instanceof Activity))
                {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(Uri.fromFile(apkFile));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Check whether the current network is available
     * 
     * @param context Context of the current activity
     * @return Verified condition
     */
    public static boolean isNetworkAvailable(Context context)
    {
        // Get the Connectivity Manager
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null) // Check connectivity
        {
            return true;
        }
        return false;
    }

    /**
     * To get whether an app has been installed
     * 
     * @param context context of current component
     * @param packageName package name that need to be found
     * @param versionCode version number of this package
     * @return whether an app has been installed
     */
    public static boolean isInstalled(Context context, String packageName, int versionCode)
    {
        boolean ret = false;
        PackageInfo packageInfo = null;

        if (context != null && !StringUtil.isNull(packageName))
        {
            try
            {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_INSTRUMENTATION);
                if (packageInfo != null && versionCode <= packageInfo.versionCode)
                {
                    ret = true;
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                LogUtil.d("PackageUtil",  packageName + "is not installed");
            }
            catch (UnsupportedOperationException e)
            {
                LogUtil.e("PackageUtil", "UnsupportedOperationException when calling isInstalled", e);
            }
            catch (Exception e)
            {
                LogUtil.e("PackageUtil", "Exception when calling isInstalled", e);
            }
        }

        return ret;
    }

    /**
     * check the signature of package
     * 
     * @param context Context of the current activity
     * @param packageName package name that need to be found
     * @param signValue signature
     * @return if the signature is valid. return true. else return false.
     */
    public static boolean checkSignature(Context context, String packageName, String signValue)
    {
        boolean ret = false;

        if (context != null && packageName != null && signValue != null)
        {
            PackageInfo packageInfo = null;
            try
            {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null)
                {
                    for (Signature sig : packageInfo.signatures)
                    {
                        if (sig != null)
                        {
                            String sigCharStr = null;
                            
                            try
                            {
                                // SHA-256 of the URL-encoded signature
                                sigCharStr = sha256(URLEncoder.encode(sig.toCharsString(), "UTF-8"));
                            }
                            catch (UnsupportedEncodingException e)
                            {
                                LogUtil.e("PackageUtil", "checkSignValid UnsupportedEncodingException", e);
                                sigCharStr = null;
                            }
                            
                            if(signValue.equalsIgnoreCase(sigCharStr))
                            {
                                ret = true;
                                break;
                            }
                        }
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
            	LogUtil.e("PackageUtil", "NameNotFoundException when calling checkSignValid", e);
            }
            catch (UnsupportedOperationException e)
            {
                LogUtil.e("PackageUtil", "UnsupportedOperationException when calling checkSignValid", e);
            }
            catch (Exception e)
            {
                LogUtil.e("PackageUtil", "Exception when calling checkSignValid", e);
            }
        }

        return ret;
    }

    /**
     * Get all fields
     * 
     * @param clazz The class of the field
     * @return The field
     */
    public static Field[] getAllFields(Class clazz)
    {
        Field[] fathersFields = null;
        Class father;
        if ((father = clazz.getSuperclass()) != null)
        {
            fathersFields = getAllFields(father);
        }
        
        Field[] mfields = clazz.getDeclaredFields();
        
        if (fathersFields != null && fathersFields.length > 0)
        {
            Field[] allFields = new Field[mfields.length + fathersFields.length];
            
            System.arraycopy(fathersFields, 0, allFields, 0, fathersFields.length);
            System.arraycopy(mfields, 0, allFields, fathersFields.length, mfields.length);
            
            return allFields;
        }
        else
        {
            return mfields;
        }
    }
    
    /**
     * To get the getLayoutId for a string ID
     * 
     * @param context Context
     * @param name name
     * @return ID corresponding to layout
     */
    public static int getLayoutId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Gets the active network information
     * 
     * @param context context of current component
     * @return the active network information, or null if there is none
     */
    private static NetworkInfo getActiveNetworkInfo(Context context)
    {
        ConnectivityManager connect = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect != null)
        {
            return connect.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * decrypt the encrypted data
     * 
     * @param encryptStr encrypted string
     * @return decrypted string
     */
    public static String decrypt(String encryptStr)
    {
        String decryptedStr = "";
        if (!TextUtils.isEmpty(encryptStr))
        {
            // Query the additional token from SharedPreferences
            UserInfoStore store = UserInfoStore.getInstance();
            SharedPreferences sharedPreferences = store.getPreferences();
            String additionalToken = sharedPreferences.getString("OxSb13_2d", null);

            // Decrypt only if the additional token exists
            if (!TextUtils.isEmpty(additionalToken))
            {
                StringBuffer sb = new StringBuffer();
                sb.append(offsetChars("NikHweTd")).append(additionalToken);
                String key = sb.toString();

                try
                {
                    byte[] decryptedBytes = AES128_ECB.decode(hexToBytes(encryptStr), 0, StringUtil.getUTF8Bytes(key), 0);
                    if (decryptedBytes != null)
                    {
                        decryptedStr = new String(decryptedBytes, "UTF-8");
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    LogUtil.e("SecurityUtil", "decrypter UnsupportedEncodingException:" + e.getMessage(), e);
                }
                catch (InvalidKeyException e)
                {
                    LogUtil.e("SecurityUtil", "decrypter InvalidKeyException:" + e.getMessage(), e);
                }
                catch (BadPaddingException e)
                {
                    LogUtil.e("SecurityUtil", "decrypter BadPaddingException:" + e.getMessage(), e);
                }
                catch (IllegalBlockSizeException e)
                {
                    LogUtil.e("SecurityUtil", "decrypter IllegalBlockSizeException:" + e.getMessage(), e);
                }
                catch (NoSuchAlgorithmException e)
                {
                    LogUtil.e("SecurityUtil", "decrypter NoSuchAlgorithmException:" + e.getMessage(), e);
                }
                catch (NoSuchPaddingException e)
                {
                    LogUtil.e("SecurityUtil", "decrypter NoSuchPaddingException:" + e.getMessage(), e);
                }       
            }
        }
     
            return decryptedStr;
    }

    /**
     * To get the current network type
     * 
     * @param context context of current component
     * @return the network type code: 0 not connected, 1 Wi-Fi, 2 to 5 mobile subtypes
     */
    private static int getNetworkType(Context context)
    {
        NetworkInfo networkInfo = null;
        int networkType = 0;
        networkInfo = getActiveNetworkInfo(context);

        if (networkInfo != null && networkInfo.isConnected())
        {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                networkType = 1;
            }
            else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                // Group the mobile subtypes into type codes
                switch (networkInfo.getSubtype())
                {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkType = 2;
                        break;
                    default:
                        networkType = 5;
                        break;
                }
            }
        }

        return networkType;
    }

    /**
     * To get the getViewId for a string ID
     * 
     * @param context Context
     * @param name name
     * @return ID corresponding to view
     */
    public static int getViewId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * sha256 encryption
     * 
     * @param inputStr input string
     * @return encrypted string
     */
    private static String sha256(String inputStr)
    {
        StringBuffer encryptStr = null;
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(inputStr.getBytes("utf-8"));
            encryptStr = new StringBuffer();
            for (byte byteValue : messageDigest.digest())
            {
                encryptStr.append(String.format("%02X", byteValue));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            LogUtil.e("SecurityUtil", "sha256EncryptStr UnsupportedEncodingException", e);
        }
        catch (Exception e)
        {
            LogUtil.e("SecurityUtil", "sha256EncryptStr Exception", e);
        }

        return encryptStr == null ? "" : encryptStr.toString();
    }

    /**
     * convert Hex String to byte array
     * 
     * @param hexStr Hex String
     * @return byte array
     */
    private static byte[] hexToBytes(String hexStr)
    {
        if (hexStr == null)
            return new byte[0];

        int lengthStr = hexStr.length();
        if (lengthStr % 2 != 0)
            return new byte[0];

        hexStr = hexStr.toUpperCase(Locale.US);
        for (int i = 0; i < lengthStr; i++)
        {
            char hexChar = hexStr.charAt(i);
            if ((hexChar < '0' || hexChar > '9') && (hexChar < 'A' || hexChar > 'F'))
            {
                return new byte[0];
            }
        }

        byte[] returnBytes = new byte[lengthStr / 2];
        byte[] tmpBytes = new byte[2];

        int j = 0;
        for (int i = 0; i < returnBytes.length; i++)
        {
            tmpBytes[0] = (byte)hexStr.charAt(j++);
            tmpBytes[1] = (byte)hexStr.charAt(j++);
            for (int k = 0; k < 2; k++)
            {
                if ((65 <= tmpBytes[k]) && (tmpBytes[k] <= 70))
                    tmpBytes[k] = (byte) (tmpBytes[k] - 55);
                else
                {
                    tmpBytes[k] = (byte) (tmpBytes[k] - 48);
                }
            }
            returnBytes[i] = (byte)(tmpBytes[0] << 4 | tmpBytes[1]);
        }

        return returnBytes;
    }

    /**
     * To get the getDrawableId for a string ID
     * 
     * @param context Context
     * @param name name
     * @return ID corresponding to drawable Id
     */
    public static int getDrawableId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * offset the input string chars
     * 
     * @param str input string
     * @return offset string
     */
    private static String offsetChars(String str)
    {
        String retStr = "";
        if (TextUtils.isEmpty(str))
        {
            return retStr;
        }
        char[] oldChars = str.toCharArray();
        char[] newChars = new char[oldChars.length];
        int i = 0;
        for (char ch : oldChars)
        {
            newChars[i] = (char)(ch + 2);
            i++;
        }
        retStr = new String(newChars);

        return retStr;
    }

    /**
     * To get the getStyleId for a string ID
     * 
     * @param context Context
     * @param name name
     * @return ID corresponding to style id
     */
    public static int getStyleId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * To get the getStringId for a string ID
     * 
     * @param context Context
     * @param name name
     * @return ID corresponding to string id
     */
    public static int getStringId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * To get the string corresponding to the name
     * 
     * @param context Context
     * @param name name
     * @return the string corresponding to the name
     */
    public static String getStringResource(Context context, String name)
    {
        String value = context.getResources().getString(getStringId(context, name));

        return value == null ? "" : value;
    }

    /**
     * copy APK in to the internal memory and verify the APK
     * 
     * @param apkName apk file name
     * @param wantApkPackage package name that need to be found
     * @return The apk path
     */
    public final String copyAndVerifyApk(String apkName, String wantApkPackage)
    {

        String returnApkPath = null;

        if (context != null && apkName != null)
        {
            String apkPath = context.getFilesDir().getAbsolutePath() + "/" + apkName;

            // Copy APK to the internal memory
            boolean copyOk = FileUtil.copyFileInAssets(context, apkName, apkPath);

            if (copyOk)
            {

                PackageInfo packageInfo = null;

                if (context != null && apkPath != null)
                {
                    PackageManager packageManager = context.getPackageManager();
                    packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
                }

                if (packageInfo != null && (wantApkPackage == null || wantApkPackage.equals(packageInfo.packageName)) && (packageInfo.versionCode >= 70101200))
                {
                    returnApkPath = apkPath;
                }
            }
        }
        return returnApkPath;

    }
}
