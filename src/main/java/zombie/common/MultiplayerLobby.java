package zombie.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import common.net.NonceGenerator;
import common.net.SessionStarter;
import common.net.WifiController;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

import laststand.main.R;

// Co-op lobby: must set menu.GAME_MODULE before starting runner.
public class MultiplayerLobby extends Activity
{
	/**
	 * Manual always connects to this port. The lobby listens on it too, unless the system property
	 * lobby.port names another: two handsets on one machine need two ports, and the one moved off
	 * PORT is the one that types the other's address.
	 */
	private static final int PORT = 56403;

	private final int[] ipTextIds = { R.id.ipText1, R.id.ipText2, R.id.ipText3, R.id.ipText4 };

	private ServerSocket listener;
	private InetAddress localAddress;
	private WifiController wifi;
	private volatile String toastMessage;
	private volatile com.google.inject.Module gameModule;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lobby);
		wifi = new WifiController(this);
		localAddress = findLocalAddress();
		((TextView)findViewById(R.id.myIP)).setText(localAddress.getHostAddress());

		try
		{
			listener = new ServerSocket(Integer.getInteger("lobby.port", PORT));
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		// Whichever side does not open the connection (Manual: the one not typing, Auto: the
		// smaller nonce) is player 0 and is found here.
		new Thread(accept).start();

		findViewById(R.id.autoButton).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				wifi.enableMulticast();
				findViewById(R.id.searchingImage).setVisibility(View.VISIBLE);
				new Thread(discover).start();
			}
		});

		findViewById(R.id.manualButton).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				for (int id : ipTextIds)
				{
					findViewById(id).setVisibility(View.VISIBLE);
				}
				findViewById(R.id.findGameManual).setVisibility(View.VISIBLE);
			}
		});

		findViewById(R.id.findGameManual).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				byte[] ip = new byte[4];
				try
				{
					for (int t = 0; t < 4; t++)
					{
						int part = Integer.parseInt(((EditText)findViewById(ipTextIds[t])).getText().toString());
						if (part < 0 || part > 255)
						{
							throw new NumberFormatException();
						}
						ip[t] = (byte)part;
					}
				}
				catch (NumberFormatException e)
				{
					showToast("Please enter a valid IP address");
					return;
				}
				final byte[] address = ip;
				new Thread(new Runnable()
				{
					public void run()
					{
						try
						{
							startGame(new Socket(InetAddress.getByAddress(address), PORT), 1);
						}
						catch (IOException e)
						{
							showToast("Could not connect");
						}
					}
				}).start();
			}
		});
	}

	/**
	 * runner reads menu.GAME_MODULE in its onCreate, and starting it pauses this lobby first.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		if (gameModule != null)
		{
			menu.GAME_MODULE = gameModule;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		wifi.disableMulticast();
		closeListener();
	}

	private final Runnable accept = new Runnable()
	{
		public void run()
		{
			try
			{
				startGame(listener.accept(), 0);
			}
			catch (IOException e)
			{
				// The listener was closed: this side connected, or the lobby was left.
			}
		}
	};

	private final Runnable discover = new Runnable()
	{
		public void run()
		{
			try
			{
				SessionStarter starter = new SessionStarter(new NonceGenerator());
				Socket socket = starter.initiateSession(new InetSocketAddress(localAddress, listener.getLocalPort()));
				// No socket: the peer connects to our listener instead.
				if (socket != null)
				{
					startGame(socket, 1);
				}
			}
			catch (IOException e)
			{
				showToast("Could not connect");
			}
			finally
			{
				wifi.disableMulticast();
			}
		}
	};

	private void startGame(Socket socket, int localPlayerId) throws IOException
	{
		closeListener();
		gameModule = new MultiplayerModule(localPlayerId, socket.getInputStream(), socket.getOutputStream());
		runOnUiThread(launch);
	}

	private final Runnable launch = new Runnable()
	{
		public void run()
		{
			startActivity(new Intent(MultiplayerLobby.this, runner.class));
			finish();
		}
	};

	private void closeListener()
	{
		try
		{
			listener.close();
		}
		catch (IOException e)
		{
			// already closed
		}
	}

	private final Runnable toaster = new Runnable()
	{
		public void run()
		{
			Toast.makeText(MultiplayerLobby.this, toastMessage, Toast.LENGTH_SHORT).show();
		}
	};

	private void showToast(String text)
	{
		toastMessage = text;
		runOnUiThread(toaster);
	}

	/**
	 * The first IPv4 address of an interface other than loopback; loopback when there is none.
	 */
	private static InetAddress findLocalAddress()
	{
		try
		{
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				if (nif.isLoopback() || !nif.isUp())
				{
					continue;
				}
				for (InetAddress address : Collections.list(nif.getInetAddresses()))
				{
					if (address instanceof Inet4Address)
					{
						return address;
					}
				}
			}
		}
		catch (IOException e)
		{
			// fall back to loopback
		}
		return InetAddress.getLoopbackAddress();
	}
}
