/*
 * Holds one delegate object and turns it into a value according to providerId. Id 0 builds a
 * ConfigReader from a FirebaseAppProvider's result, 1 takes an Application out of a ValueHolder, 2
 * returns a fixed host string, and 3 builds request headers from the app's API key, package name
 * and signing-certificate digest. Id 4 creates a fresh ComponentRegistry, and any other id returns
 * the delegate itself. The delegate's runtime type must match the id, because each case casts it.
 */
package app.di.providers;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.misc.ConfigReader;
import app.misc.FirebaseAppWrapper;

import appmodule.AppModule;

import checks.Checks;

import app.locale.ValueHolder;

import javax.inject.Provider;

import io.grpc.c1_2;
import io.grpc.k1_2;
import io.grpc.x0_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.BitSet;

import registry.ComponentRegistry;

import registrymodule.RegistryModule;

import app.wrapper.Wrapper;

public final class ProviderWrapper implements Provider {
    public final int providerId;
    public final Object delegate;

    public ProviderWrapper(Object delegate,int providerId) {
        this.providerId = providerId;
        this.delegate = delegate;
    }

    /**
     * The module argument is ignored; this form always uses id 0, so delegate.get() must yield a
     * FirebaseAppWrapper.
     */
    public ProviderWrapper(AppModule module, FirebaseAppProvider delegate) {
        providerId = 0;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Object  obj = this.delegate;
        switch (this.providerId) {
            case 0: {
                return (new ConfigReader((FirebaseAppWrapper)((FirebaseAppProvider)obj).get()));
            }

            case 1: {
                Application application = (Application)((ValueHolder)obj).value;
                Checks.checkProvided(application);
                return application;
            }

            case 2: {
                ((com.google.android.material.shape.f_2)obj).getClass();
                return "firebaseinappmessaging.googleapis.com";
            }

            case 3: {
                // Request headers: API key, package name and the SHA-1 of the signing certificate
                Wrapper module = ((Wrapper)obj);

                k1_2 marshaller = c1_2.d;
                BitSet bitSet = io.grpc.z0_2.d;
                x0_2 API_KEY_HEADER = new x0_2("X-Goog-Api-Key", marshaller);
                x0_2 PACKAGE_HEADER = new x0_2("X-Android-Package", marshaller);
                x0_2 CERT_HEADER = new x0_2("X-Android-Cert", marshaller);

                c1_2 headers = new c1_2();
                com.google.firebase.h_2 firebaseApp = (com.google.firebase.h_2)module.value;

                firebaseApp.a();
                final Context context = firebaseApp.a;
                String packageName = context.getPackageName();
                firebaseApp.a();
                // The API key and package name headers are always added; only the certificate
                // header is optional.
                String apiKey = firebaseApp.c.a;
                headers.e(API_KEY_HEADER, apiKey);
                headers.e(PACKAGE_HEADER, packageName);

                // cert stays null, and the header is left out, when the package lookup fails, no
                // signature exists, the first signature is null, or SHA1 is unavailable.
                String cert = null;
                firebaseApp.a();
                PackageManager packageManager = context.getPackageManager();
                try {
                    // Without GET_SIGNATURES, signatures would stay null.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    if (packageInfo != null) {
                        Signature[] signatures = packageInfo.signatures;
                        if (signatures != null && signatures.length != 0) {
                            // Only the first signature is hashed; any further signing certificates
                            // are ignored.
                            Signature signature = signatures[0];
                            if (signature != null) {
                                byte[] sig = signature.toByteArray();
                                try {
                                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                                    // SHA1 always yields a 20-byte digest of the certificate
                                    // bytes.
                                    byte[] buff = digest.digest(sig);
                                    cert = com.google.common.io.d_2.e.h().c(buff);
                                } catch (NoSuchAlgorithmException nsae) {
                                    // certificate header is left out
                                }
                            }
                        }
                    }
                }catch (PackageManager.NameNotFoundException nnf) {
                    // certificate header is left out
                }
                if (cert != null) {
                    headers.e(CERT_HEADER, cert);
                }
                return (headers);
            }

            case 4: {
                ((RegistryModule) obj).getClass();
                    // A new registry is created on each call; nothing is cached here.
                    return new ComponentRegistry();
                }

            // Ids outside 0 to 4 return the delegate unchanged.
            default: {
            }
        }
        return obj;
    }
}
