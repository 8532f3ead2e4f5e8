package com.nd.dianjin.other;

public class RequestHeader
{
	private byte type;
	private short action;
	private int responErrorCode;
	private int priority;

	public byte getType()
	{
		return this.type;
	}

	public void setType(byte paramByte)
	{
		this.type = paramByte;
	}

	public short getAction()
	{
		return this.action;
	}

	public void setAction(short paramShort)
	{
		this.action = paramShort;
	}

	public int getResponErrorCode()
	{
		return this.responErrorCode;
	}

	public void setResponErrorCode(int paramInt)
	{
		this.responErrorCode = paramInt;
	}

	public int getPriority()
	{
		return this.priority;
	}

	public void setPriority(int paramInt)
	{
		this.priority = paramInt;
	}
}
