/*
 * Wraps the platform's default X509 trust manager. Before a server chain is checked, it reorders
 * the chain in place so that each certificate is followed by the one that issued it. Client checks
 * and accepted issuers pass straight through. The delegate is fixed once in the constructor, and
 * every check goes to it.
 */
package at.galvevio.android.libhandyparken.service.net.easyclient;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *
 * EasyX509TrustManager wraps the default {@link X509TrustManager} and reorders
 * server certificate chains by issuer before delegating the check
 */
public class EasyX509TrustManager implements X509TrustManager
{
    private X509TrustManager standardTrustManager = null;

    /**
     * Constructor for EasyX509TrustManager.
     *
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.KeyStoreException
     */
    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException
    {
        // Takes the first trust manager produced by a factory of the default algorithm,
        // initialised with the given keystore.
        TrustManagerFactory factory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);

        TrustManager[] trustmanagers = factory.getTrustManagers();

        // Fails construction with NoSuchAlgorithmException instead of leaving the delegate null.
        if (trustmanagers.length == 0)
        {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // The cast assumes the first manager is an X509TrustManager; a different type would throw
        // ClassCastException here.
        this.standardTrustManager = (X509TrustManager) trustmanagers[0];


    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        standardTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        // Chains of zero or one certificate skip the reordering and go directly to the delegate.
        int nbLength = chain.length;

        if (chain.length > 1) {
            int i = 0;

            // Walks the chain, swapping each certificate's issuer into the next slot. The caller's
            // array is modified in place. For example, [leaf, root, intermediate]: at i=0 the
            // leaf's issuer is found at j=2 and swapped to give [leaf, intermediate, root]; at i=1
            // the issuer is already at j=2, so i becomes 2; at i=2 no later certificate remains.
            while (i < chain.length) {

                int j = i + 1;

                for (j = i + 1; j < chain.length; j++) {
                    if (chain[i].getIssuerDN().equals(chain[j].getSubjectDN())) {
                        if (j != i + 1) {
                            //move certificate
                            X509Certificate tmp = chain[j];
                            chain[j]     = chain[i+1];
                            chain[i+1]   = tmp;
                        }
                        i++;
                        break;
                    }
                }

                // When no later certificate matches the current issuer, the inner loop leaves j at
                // chain.length and the walk ends; this also ends the walk at the last element.
                if (j == chain.length)
                    break;

            }

            X509Certificate certificate = chain[i];
            Date now = new Date();

            if (certificate.getSubjectDN().equals(certificate.getIssuerDN())) {
                boolean valid = now.after(certificate.getNotAfter());
            }
        }

        //delegating is enough, our own checks were only verifying a chain based on position not on certificate content
        standardTrustManager.checkServerTrusted(chain, authType);

    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return standardTrustManager.getAcceptedIssuers();
    }

}
